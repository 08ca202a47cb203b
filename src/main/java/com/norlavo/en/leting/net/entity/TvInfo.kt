/*
 * A plain holder of two nullable strings, pic and url.
 */
package com.norlavo.en.leting.net.entity

class TvInfo {

    var pic: String? = null

    var url: String? = null
}
