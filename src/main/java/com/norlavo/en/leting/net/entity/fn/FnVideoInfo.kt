/*
 * Holds one video entry in mutable properties; numbers default to zero, flags to false and text to
 * null until assigned.
 */
package com.norlavo.en.leting.net.entity.fn

class FnVideoInfo {

    var videoSource: String?=null

    var createDate: String?=null

    /**
     * Properties typed Any?, such as this one, accept a value of any type, so readers must check
     * or cast before use.
     */
    var explains: Any?=null

    var videoTime: Int=0

    var dataSource: Any?=null

    var userPraise: Boolean=false

    var hasPwd: Int=0

    var videoPath: String?=null

    var randomNumber: Int=0

    var hasMore: Any?=null

    var cateName: String?=null

    var pwd: Any?=null

    var topStatus: Int=0

    var cateId: Int=0

    var basicNumber: Int=0

    var isNewVideo: Int=0

    var isRead: Any?=null

    var userCollect: Boolean=false

    var id: String?=null

    var title: String?=null

    var pariseNumber: Any?=null

    var browseNumber: Int=0

    var imgPath: String?=null

    var category: Any?=null

    var commentNumber: Int=0

}
