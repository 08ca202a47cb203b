/*
 * Holds one video entry in mutable properties; each one starts at zero or null, so an empty
 * instance exists before any values are set.
 */
package com.norlavo.en.leting.net.entity.bmh

class BmhVideoInfo {

    var UserId: Long=0

    var ChannelImg: String?=null

    var ChannelName: String?=null

    var Likecnt: Int=0

    var Sign: Int=0

    var VideoId: Long=0

    var Title: String?=null

    var ShowType: Int=0

    var PlayCost: Int=0

    var VideoUrl: String?=null

    var IsAttention: Int=0

    var Playcnt: Int=0

    var Commentcnt: Int=0

    var IsLike: Int=0

    var ImgUrl: String?=null

}
