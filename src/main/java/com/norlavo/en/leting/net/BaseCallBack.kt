/*
 * Receives one request outcome: a payload that may be null, or an error code and message.
 */
package com.norlavo.en.leting.net

abstract class BaseCallBack {

    abstract fun success(obj: Any?);

    abstract fun error(code: Int, msg: String);
}
