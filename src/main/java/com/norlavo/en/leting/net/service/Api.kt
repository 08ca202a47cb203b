/*
 * Builds Retrofit services. HttpService wraps the Api interface with scalar conversion, and
 * jsonApi creates any interface on a given base URL with fastjson conversion; the other service
 * objects build their APIs through jsonApi.
 */
package com.norlavo.en.leting.net.service

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import com.norlavo.en.leting.net.OkhttpHelper
import com.norlavo.en.leting.net.URLConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

interface Api

object HttpService {
    /**
     * The scalars converter handles plain strings and primitives only, unlike the fastjson
     * converter in jsonApi.
     */
    val api: Api = Retrofit.Builder().baseUrl(URLConfig.BASE_URL).client(OkhttpHelper.mOkHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .build().create(Api::class.java)
}

/** A Retrofit service of type on baseUrl, through the app's OkHttp client, RxJava 2 and fastjson. */
fun <T> jsonApi(baseUrl: String, type: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl).client(OkhttpHelper.mOkHttpClient)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .addConverterFactory(Retrofit2ConverterFactory.create())
    .build().create(type)
