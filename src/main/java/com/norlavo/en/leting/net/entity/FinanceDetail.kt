package com.norlavo.en.leting.net.entity

class FinanceDetail {

    var browseNumber: Int = 0

    /**
     * The article as HTML.
     */
    var content: String? = null
}
