/*
 * Requests one page of videos, with the first argument to getVideoList fixed at 0.
 */
package com.norlavo.en.leting.http

import com.norlavo.en.leting.http.base.BaseServiceApp
import com.norlavo.en.leting.net.BaseCallBack

class VideoService : BaseServiceApp() {
    fun getVideoList(page: Int, pageSize: Int,callBack: BaseCallBack) {
        request(base().getVideoList(0,page,pageSize),callBack)
    }
}
