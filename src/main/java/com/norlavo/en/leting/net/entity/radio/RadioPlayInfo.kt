/*
 * Holds one playable radio entry; playUrl and the other text properties stay null until assigned.
 */
package com.norlavo.en.leting.net.entity.radio

class RadioPlayInfo {

    var code: String? = null;

    var category: String? = null;

    var name: String? = null;

    var id: Long = 0;

    var remark: String? = null;

    var playUrl: String? = null;

    var viewTimes: Int = 0;

    var createTime: Long = 0;

    var imgUrl: String? = null;
}
