/*
 * Subclasses get the shared Api from base() and pass request() an Observable<String> built from
 * it; request() hands the emitted string or the error code and message to a BaseCallBack
 * unchanged.
 */
package com.norlavo.en.leting.http.base

import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.service.Api
import com.norlavo.en.leting.net.service.HttpService
import com.tjkx.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseService {
    fun base(): Api {
        return HttpService.api;
    }

    fun request(ob: Observable<String>, call: BaseCallBack) {

        // The request runs on the IO scheduler and results are observed on the Android main
        // thread, so callback code may touch views directly.
        ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String>() {
                override fun error(code: Int, e: String) {
                    call.error(code, e)
                }

                override fun success(result: String) {
                    call.success(result)
                }

            })
    }
}
