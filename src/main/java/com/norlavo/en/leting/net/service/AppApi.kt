/*
 * GET endpoints on URLConfig.MY_HOST, each returning a BaseResult envelope as an Observable.
 * BaseServiceApp.base() hands out HttpServiceApp.api, and its request method subscribes to these
 * calls.
 */
package com.norlavo.en.leting.net.service

import com.norlavo.en.leting.net.URLConfig
import com.norlavo.en.leting.net.entity.BaseResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface AppApi {
    @GET("content/top")
    fun getRecommendTopContent(): Observable<BaseResult>

    @GET("content/hots")
    fun getHots(@Query("id") id: Long, @Query("date") date: String, @Query("rows") rows: Int): Observable<BaseResult>

    @GET("content/other")
    fun getOtherItems(@Query("id") id: Long, @Query("page") page: Int, @Query("rows") rows: Int): Observable<BaseResult>

    @GET("content/detail")
    fun getDetail(@Query("id") id: Long, @Query("type") type: Int): Observable<BaseResult>

    @GET("video/list")
    fun getVideoList(@Query("type") type: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<BaseResult>
}

object HttpServiceApp {
    /**
     * Created once, on first access to HttpServiceApp, and shared by every caller.
     */
    val api: AppApi = jsonApi(URLConfig.MY_HOST, AppApi::class.java)
}
