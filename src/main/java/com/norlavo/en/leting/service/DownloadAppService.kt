/*
 * Handles one download per start command on OkHttp's callback thread and reports through EventBus
 * maps. onStartCommand posts the start event and enqueues the call. onResponse streams the body
 * into update.apk. Both the success and failure paths end in stop, which posts the stop event,
 * installs only when given a path, and stops the service.
 */
package com.norlavo.en.leting.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.ArrayMap
import com.norlavo.en.leting.net.OkhttpHelper
import com.norlavo.en.leting.util.AppUtil
import com.orhanobut.logger.Logger
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the APK at extra "url" into filesDir (the FileProvider's files-path) and installs it.
 * Posts ArrayMap events: "ver_action" = "ver_down_start", "ver_down_progress" (with
 * "ver_progress" 0..100), then "ver_stopService", also when the download fails.
 */
class DownloadAppService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        post("ver_down_start")
        // A null intent or a missing "url" extra throws here, before any request is made.
        val request = Request.Builder().url(intent?.getStringExtra("url")!!).build()
        OkhttpHelper.mOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e("下载失败 $e")
                stop(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // The file name is fixed, so each download overwrites the previous APK.
                val file = File(filesDir, "update.apk")
                try {
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
                    val body = response.body()!!
                    val total = body.contentLength()
                    var done = 0L
                    var last = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var n = input.read(buffer)
                            while (n >= 0) {
                                output.write(buffer, 0, n)
                                done += n
                                // Percent so far, e.g. 4096 of 16384 bytes gives 25.
                                val progress = (done * 100 / total).toInt()
                                // Posting only when the percent changes sends one event per
                                // percent value, however many chunks arrive.
                                if (progress != last) post("ver_down_progress", progress)
                                last = progress
                                n = input.read(buffer)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Read and write errors take the same route as a failed request, so listeners
                    // still get ver_stopService and nothing is installed.
                    return onFailure(call, e)
                }
                stop(file.path)
            }
        })
        // START_NOT_STICKY: if the process is killed, the service is not restarted to redo the
        // download.
        return START_NOT_STICKY
    }

    private fun stop(path: String?) {
        post("ver_stopService")
        path?.let { AppUtil.installApk(it, this) }
        stopSelf()
    }

    private fun post(action: String, progress: Int? = null) {
        val map = ArrayMap<String, Any>()
        map["ver_action"] = action
        progress?.let { map["ver_progress"] = it }
        EventBus.getDefault().post(map)
    }
}
