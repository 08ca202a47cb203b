/*
 * Envelope of every AppApi response; data carries the payload.
 */
package com.norlavo.en.leting.net.entity

class BaseResult {

    var success: Boolean = false

    var statusCode: Int = 0

    var message: String? = null

    var data: Any? = null
}
