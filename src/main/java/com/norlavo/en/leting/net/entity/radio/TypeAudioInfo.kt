/*
 * Uses the same property names as RadioItemInfo, except createTime is a Long here; every property
 * starts at zero or null.
 */
package com.norlavo.en.leting.net.entity.radio

class TypeAudioInfo {

    var menuName: String? = null;

    var code: String? = null;

    var lockLevel: Int = 0;

    var category: String? = null;

    var title: String? = null;

    var id: Long = 0;

    var downloadCount: Int = 0;

    var prefaceImgUrl: String? = null;

    var imgUrl: String? = null;

    var createTime: Long = 0;

    var typeName: String? = null;

    var num: Int = 0;


}
