/*
 * Radio endpoints on URLConfig.BASE_URL with untyped results, so callers convert the object
 * themselves, as TypeAudioListActivity does through JSON text. All but one are GETs with query
 * parameters; typeDetailList is a POST whose body the caller builds as a RequestBody.
 */
package com.norlavo.en.leting.net.service

import com.norlavo.en.leting.net.URLConfig
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * h names the server-side handler of the call.
 */
interface RadioApi {
    @GET("radio/itemTypes")
    fun getItemType(): Observable<Any>

    @GET("radio/hot")
    fun getHot(): Observable<Any>

    @GET("radio/typeList")
    fun getTypeListAudio(@Query("code") code: String, @Query("page") page: Int, @Query("h") h: String): Observable<Any>

    @GET("radio/recommend")
    fun getRecommend(): Observable<Any>

    @GET("radio/moreTypes")
    fun getMoreTypes(): Observable<Any>

    @POST("radio/typeDetailList")
    fun getTypeDetailList(@Body body: RequestBody): Observable<Any>

    @GET("radio/detailAudio")
    fun getDetailAudio(@Query("id") id: Long, @Query("h") h: String): Observable<Any>

    @GET("radio/radioList")
    fun getRadioList(@Query("code") code: String, @Query("h") h: String): Observable<Any>
}

object HttpServiceRadio {
    /**
     * Shares BASE_URL with HttpService but uses fastjson conversion through jsonApi.
     */
    val api: RadioApi = jsonApi(URLConfig.BASE_URL, RadioApi::class.java)
}
