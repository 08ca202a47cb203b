/*
 * Fetches one detail record by id, with the second argument to getDetail fixed at 3.
 */
package com.norlavo.en.leting.http

import com.norlavo.en.leting.http.base.BaseServiceApp
import com.norlavo.en.leting.net.BaseCallBack

class DetailService : BaseServiceApp() {
    fun getDetail(id : Long,callBack: BaseCallBack) {
        request(base().getDetail(id,3),callBack)

    }
}
