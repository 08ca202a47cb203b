package com.tjkx.app.news.base.net.call

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException

/**
 * Hands a request's result to success, or its failure to error: an HTTP error with its status code
 * and message, no connection or a time-out as -1, an unreadable answer as -2.
 */
abstract class BaseObserver<T : Any> : Observer<T> {

    abstract fun success(result: T)

    abstract fun error(code: Int, e: String)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        success(t)
    }

    override fun onError(e: Throwable) {
        when (e) {
            is HttpException -> error(e.code(), e.message())
            is IOException -> error(-1, "网络连接失败")
            else -> error(-2, "数据解析失败")
        }
    }

    override fun onComplete() {
    }
}
