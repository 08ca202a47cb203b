package com.norlavo.en.leting.net

import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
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
        // The leting.server setting (e.g. http://127.0.0.1:PORT) sends every request to that
        // server, keeping path and query; unset, requests go where they were addressed.
        clientBuilder.addInterceptor { chain ->
            val server = System.getProperty("leting.server")?.let { HttpUrl.get(it) }
            val request = chain.request()
            chain.proceed(if (server == null) request else request.newBuilder()
                .url(request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                .build())
        }

        return clientBuilder.build()
    }
}
