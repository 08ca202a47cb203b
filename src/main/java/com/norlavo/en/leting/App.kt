package com.norlavo.en.leting

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

/**
 * Global Application instance, reachable from code that has no Context of its own.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Stored here so instance works; reading instance before this runs throws.
        app = this
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    companion object {
        private var app: App? = null
        /**
         * 获取全局Application
         */
        @JvmStatic
        val instance: App
            @Synchronized get() = app!!
    }
}
