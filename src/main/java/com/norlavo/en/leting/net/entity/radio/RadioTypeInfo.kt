/*
 * Holds a name, an Int pic and a code, all required, non-null and reassignable.
 */
package com.norlavo.en.leting.net.entity.radio

class RadioTypeInfo(var name: String, var pic: Int, var code: String)
