/*
 * Holds one radio list item; every property is zero or null after the no-argument constructor
 * runs.
 */
package com.norlavo.en.leting.net.entity.radio

class RadioItemInfo {

    var num: Int = 0;

    var typeName: String? = null;

    var code: String? = null;

    var lockLevel: Int = 0;

    var category: String? = null;

    var title: String? = null;

    var id: Long = 0;

    var downloadCount: Int = 0;

    var prefaceImgUrl: String? = null;

    var imgUrl: String? = null;

    var createTime: Int = 0;

    var menuName: String? = null;
}
