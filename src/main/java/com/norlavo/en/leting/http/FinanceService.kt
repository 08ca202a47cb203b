/*
 * Three wrappers over the finance base, each passing the caller's parameter map straight to its
 * endpoint and handing the resulting call to request with the callback.
 */
package com.norlavo.en.leting.http

import android.util.ArrayMap

import com.norlavo.en.leting.http.base.BaseServiceFinance
import com.norlavo.en.leting.net.BaseCallBack

class FinanceService : BaseServiceFinance() {
    fun getInfo(map: ArrayMap<String, Any>,callBack: BaseCallBack) {
        request(base().getInfo(map), callBack)
    }

    fun getDetail(map: ArrayMap<String, Any>, callBack: BaseCallBack) {
        request(base().getDetail(map),callBack)
    }

    fun getVideoList(map: ArrayMap<String, Any>, callBack: BaseCallBack) {
        request(base().getVideoList(map), callBack)
    }

}
