package com.norlavo.en.leting.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.norlavo.en.leting.net.OkhttpHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

class ImageLoadUtil {
    companion object {
        private val handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun load(context: Context, url: String, imageView: ImageView) {
            load(context, url, 0, imageView)
        }

        /**
         * The placeholder shows until the picture arrives and stays if it never does. The view's
         * tag holds the url last asked for, so a recycled view does not take an older picture.
         */
        @JvmStatic
        fun load(context: Context, url: String, placeholderRes: Int, imageView: ImageView) {
            if (placeholderRes != 0) imageView.setImageResource(placeholderRes)
            val httpUrl = HttpUrl.parse(url) ?: return
            imageView.tag = url
            fetch(httpUrl) { if (imageView.tag == url) imageView.setImageBitmap(it) }
        }

        /**
         * Downloads the picture off the main thread and hands it to done on the main thread; a
         * failed or unreadable download calls nothing.
         */
        @JvmStatic
        fun fetch(url: HttpUrl, done: (Bitmap) -> Unit) {
            OkhttpHelper.mOkHttpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    val bitmap = response.body()?.byteStream()?.use { BitmapFactory.decodeStream(it) } ?: return
                    handler.post { done(bitmap) }
                }
            })
        }
    }
}
