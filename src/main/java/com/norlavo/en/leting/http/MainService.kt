/*
 * Wrappers for the main screen's requests; getHots fixes its third argument at 20, while
 * getOtherItem lets the caller choose page and rows.
 */
package com.norlavo.en.leting.http

import com.norlavo.en.leting.http.base.BaseServiceApp
import com.norlavo.en.leting.net.BaseCallBack

class MainService : BaseServiceApp() {
    fun getTop(callBack: BaseCallBack) {
        request(base().getRecommendTopContent(), callBack)
    }

    fun getHots(id : Long, date: String,callBack: BaseCallBack) {
        request(base().getHots(id,date,20), callBack)

    }
    fun getOtherItem(id: Long, page: Int, rows: Int, callBack: BaseCallBack) {
        request(base().getOtherItems(id, page, rows), callBack)
    }
}
