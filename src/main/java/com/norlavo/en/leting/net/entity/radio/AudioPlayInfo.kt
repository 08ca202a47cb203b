/*
 * Holds one audio item; ids and times are Long, counts and levels are Int, and text properties
 * stay null until set.
 */
package com.norlavo.en.leting.net.entity.radio

class AudioPlayInfo {

    var content: String? = null

    var createTime: Long = 0

    var downloadCount: Int = 0

    var followread: Int = 0

    var id: Long = 0

    var imgUrl: String? = null

    var lockLevel: Int = 0

    var menuId: Long = 0

    var menuName: String? = null

    var mp3TimeComsume: Long = 0

    var mp3path: String? = null

    var title: String? = null

    var typeName: String? = null

}
