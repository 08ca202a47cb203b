package com.norlavo.en.leting.activity.base

import android.support.v7.app.AppCompatActivity
import com.alibaba.fastjson.JSON

open class BaseActivity : AppCompatActivity() {

    /**
     * The callback's object turned into clazz; null when it can't be.
     */
    fun <T> parseObjSimple(obj: Any?, clazz: Class<T>): T? {
        return try {
            JSON.parseObject(JSON.toJSONString(obj), clazz)
        } catch (e: Exception) {
            null
        }
    }
}
