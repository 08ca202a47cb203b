package com.norlavo.en.leting.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkhttpHelper {

    /**
     * Built once on first access and then shared, so all callers reuse one client.
     */
    val mOkHttpClient: OkHttpClient by lazy {
        init();
    }

    private fun init(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
        // Write, read and connect each time out after 10 seconds.
        clientBuilder
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)

        return clientBuilder.build()
    }
}
