/*
 * A plain mutable holder for one article's detail and publishing data.
 */
package com.norlavo.en.leting.net.entity

class ItemDetailInfo {

    var contentTitle: String? = null

    var count: Int = 0

    var publishDate: String? = null

    /**
     * The article as HTML.
     */
    var contentDetail: String? = null
}
