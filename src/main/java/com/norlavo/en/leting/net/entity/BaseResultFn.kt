/*
 * Envelope of every FinanceApi response; model carries the payload.
 */
package com.norlavo.en.leting.net.entity

class BaseResultFn {

    var success: Boolean = false

    var resultCode: Int = 0

    var message: String? = null

    var model: Any? = null
}
