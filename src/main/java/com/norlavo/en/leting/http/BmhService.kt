/*
 * Thin wrapper that sends the video-list query built from params through request with the caller's
 * callback.
 */
package com.norlavo.en.leting.http

import android.util.ArrayMap

import com.norlavo.en.leting.http.base.BaseServiceBmh
import com.norlavo.en.leting.net.BaseCallBack

class BmhService : BaseServiceBmh() {
    fun getVideoList(params: ArrayMap<String, Any>, callBack: BaseCallBack) {
        request(base().getBmhVideoList(params), callBack)
    }
}
