/*
 * Subclasses get the shared FinanceApi from base() and pass request() an Observable<BaseResultFn>;
 * request() runs it on the IO scheduler, returns to the main thread and unwraps the envelope for
 * the callback.
 */
package com.norlavo.en.leting.http.base

import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.BaseResultFn
import com.norlavo.en.leting.net.service.FinanceApi
import com.norlavo.en.leting.net.service.HttpServiceFinance
import com.tjkx.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseServiceFinance {
    fun base(): FinanceApi {
        return HttpServiceFinance.api;
    }

    fun request(ob: Observable<BaseResultFn>, call: BaseCallBack) {

        ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<BaseResultFn>() {
                override fun success(result: BaseResultFn) {
                    // Only the success flag decides the branch; there is no status-code check
                    // here, so success=true passes model on whatever resultCode holds.
                    if (result.success) {
                        call.success(result.model)
                    } else {
                        // resultCode becomes the error code, and a null message falls back to a
                        // fixed text.
                        call.error(result.resultCode, result.message ?: "获取失败")
                    }
                }

                override fun error(code: Int, e: String) {
                    call.error(code, e)
                }

            })
    }
}
