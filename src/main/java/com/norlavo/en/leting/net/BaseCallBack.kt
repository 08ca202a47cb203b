package com.norlavo.en.leting.net

interface BaseCallBack {

    /**
     * obj may be null, for example an unwrapped data or model field.
     */
    fun success(obj: Any?);

    /**
     * msg is never null.
     */
    fun error(code: Int, msg: String);
}
