/*
 * Subclasses get the shared AppApi from base() and pass request() an Observable<BaseResult>;
 * request() runs it off the main thread and unwraps the envelope, sending data to the callback's
 * success or the status code and message to its error.
 */
package com.norlavo.en.leting.http.base

import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.BaseResult
import com.norlavo.en.leting.net.service.AppApi
import com.norlavo.en.leting.net.service.HttpServiceApp
import com.tjkx.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseServiceApp {
    fun base(): AppApi {
        return HttpServiceApp.api;
    }

    fun request(ob: Observable<BaseResult>, call: BaseCallBack) {

        ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<BaseResult>() {
                override fun success(result: BaseResult) {
                    // Both checks must pass: success=true with statusCode 401 goes to error(401,
                    // message).
                    if (result.success && result.statusCode == 200) {
                        call.success(result.data)
                    } else {
                        // A null message is replaced by a fixed fallback text so error gets a
                        // non-null string.
                        call.error(result.statusCode, result.message ?: "获取失败")
                    }
                }

                override fun error(code: Int, e: String) {
                    call.error(code, e)
                }

            })
    }
}
