package com.norlavo.en.leting.net

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * The kill switch: when the file at URLConfig.crash says {"crash":true}, the app stops.
 */
object CrashHelper {
    @JvmStatic
    fun needCrash() {
        OkhttpHelper.mOkHttpClient.newCall(Request.Builder().url(URLConfig.crash).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                // An unreadable answer counts as "keep running".
                val crash = runCatching { JSON.parseObject(response.body()?.string()).getBooleanValue("crash") }
                if (response.isSuccessful && crash.getOrDefault(false)) {
                    Handler(Looper.getMainLooper()).post { throw IllegalStateException("应用已停用") }
                }
            }
        })
    }
}
