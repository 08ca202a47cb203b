/*
 * Subclasses take the shared RadioApi from base() and pass request() an Observable<Any>; the
 * emitted value goes to the callback's success unchanged, and errors pass their code and message
 * through without any envelope check.
 */
package com.norlavo.en.leting.http.base

import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.service.HttpServiceRadio
import com.norlavo.en.leting.net.service.RadioApi
import com.tjkx.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseServiceRadio {
    fun base(): RadioApi {
        return HttpServiceRadio.api;
    }

    fun request(ob: Observable<Any>, call: BaseCallBack) {

        // Work runs on the IO scheduler while results are observed on the main thread, so
        // callbacks may update the UI.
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
