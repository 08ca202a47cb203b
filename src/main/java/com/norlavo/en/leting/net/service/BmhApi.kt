/*
 * One GET on URLConfig.TEST_URL that takes its whole query from the given map; the result stays
 * untyped.
 */
package com.norlavo.en.leting.net.service

import android.util.ArrayMap
import com.norlavo.en.leting.net.URLConfig
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface BmhApi {
    @GET("bmh/videoList")
    fun getBmhVideoList(@QueryMap params: ArrayMap<String, Any>): Observable<Any>
}

object HttpServiceBmh {
    val api: BmhApi = jsonApi(URLConfig.TEST_URL, BmhApi::class.java)
}
