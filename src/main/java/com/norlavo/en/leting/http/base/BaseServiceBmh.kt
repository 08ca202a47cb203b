/*
 * Subclasses take the shared BmhApi from base() and pass request() an Observable<Any>; whatever it
 * emits reaches the callback's success as is, with no envelope check, and errors pass their code
 * and message through.
 */
package com.norlavo.en.leting.http.base

import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.service.BmhApi
import com.norlavo.en.leting.net.service.HttpServiceBmh
import com.tjkx.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseServiceBmh {
    fun base(): BmhApi {
        return HttpServiceBmh.api;
    }

    fun request(ob: Observable<Any>, call: BaseCallBack) {

        // Subscribes on the IO scheduler and observes on the main thread, so the callback methods
        // are invoked on the main thread.
        ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Any>() {
                override fun error(code: Int, e: String) {
                    call.error(code, e)
                }

                override fun success(result: Any) {
                    call.success(result)
                }

            })
    }
}
