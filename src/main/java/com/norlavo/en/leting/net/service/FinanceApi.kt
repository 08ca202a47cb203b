/*
 * GETs on URLConfig.Finance_host, each taking its whole query from an ArrayMap and returning a
 * BaseResultFn envelope, which BaseServiceFinance unwraps into success or error.
 */
package com.norlavo.en.leting.net.service

import android.util.ArrayMap
import com.norlavo.en.leting.net.URLConfig
import com.norlavo.en.leting.net.entity.BaseResultFn
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface FinanceApi {
    @GET("fn/info")
    fun getInfo(@QueryMap map: ArrayMap<String, Any>): Observable<BaseResultFn>

    @GET("fn/detail")
    fun getDetail(@QueryMap map: ArrayMap<String, Any>): Observable<BaseResultFn>

    @GET("fn/videos")
    fun getVideoList(@QueryMap map: ArrayMap<String, Any>): Observable<BaseResultFn>
}

object HttpServiceFinance {
    val api: FinanceApi = jsonApi(URLConfig.Finance_host, FinanceApi::class.java)
}
