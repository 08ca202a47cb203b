package com.norlavo.en.leting.http

import com.norlavo.en.leting.http.base.BaseService2
import com.norlavo.en.leting.net.BaseCallBack

class VideoService : BaseService2() {
    fun getVideoList(page: Int, pageSize: Int,callBack: BaseCallBack) {
        // The first argument is always 0; only paging varies.
        request(base().getVideoList(0,page,pageSize),callBack)
    }
}
