package com.norlavo.en.leting

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer

/**
 * One server stand-in per test JVM, on a free loopback port; the app reaches it through the
 * leting.server setting.
 */
object TestServer {
    lateinit var server: AppServer

    fun start() {
        if (!::server.isInitialized) {
            server = AppServer()
            System.setProperty("leting.server", server.start())
        }
    }
}

/**
 * Runs the main looper until cond holds, giving background requests time to answer.
 */
fun waitUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
