package com.norlavo.en.leting.net.service

import android.util.ArrayMap
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import com.norlavo.en.leting.net.OkhttpHelper
import com.norlavo.en.leting.net.URLConfig
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface BmhApi {
    @GET("bmh/videoList")
    fun getBmhVideoList(@QueryMap params: ArrayMap<String, Any>): Observable<Any>
}

object HttpServiceBmh {
    val api: BmhApi = Retrofit.Builder().baseUrl(URLConfig.TEST_URL).client(OkhttpHelper.mOkHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(Retrofit2ConverterFactory.create())
        .build().create(BmhApi::class.java)
}
