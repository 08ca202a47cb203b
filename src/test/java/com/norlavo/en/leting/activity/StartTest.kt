/*
 * Drives the start-up screen against the local test server and checks where each start-up config
 * leads: the main screen, a web page, an installed app, or a download of the app file through
 * UpdateActivity and DownloadAppService. guide() sets the config the server hands out, starts
 * GuideActivity and waits for its requests to end and a screen to open. download() runs the
 * service directly, and onDownload records its EventBus messages in events. tearDown sets the
 * crash flag and config back, so no test leaves its settings to the next.
 */
package com.norlavo.en.leting.activity

import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.util.ArrayMap
import android.webkit.WebView
import android.widget.TextView
import com.norlavo.en.leting.R
import com.norlavo.en.leting.TestServer
import com.norlavo.en.leting.net.OkhttpHelper
import com.norlavo.en.leting.service.DownloadAppService
import com.norlavo.en.leting.waitUntil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.android.synthetic.main.activity_base_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A web entry whose address ends in .apk; the installed-app test and the download test both
     * start from it.
     */
    private val apkConfig = """{"success":true,"ShowWeb":"1","Url":"http://down.example/files/app.apk"}"""
    /**
     * Messages are added on the thread that posts them while the test thread reads the list, hence
     * a concurrent list.
     */
    private val events = CopyOnWriteArrayList<String>()
    private var guide: GuideActivity? = null

    @Before
    fun setUp() = TestServer.start()

    @After
    fun tearDown() {
        TestServer.server.setCrash(false)
        TestServer.server.setConfig("""{"success":false}""")
    }

    /** Runs GuideActivity on config until its requests (config, crash flag) are done; the last screen it opened. */
    private fun guide(config: String): Intent {
        TestServer.server.setConfig(config)
        guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        var next: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so it is kept on the same
        // poll that sees it. The running-calls check comes first, so the queue is read only once
        // no request is in flight.
        waitUntil { OkhttpHelper.mOkHttpClient.dispatcher().runningCallsCount() == 0 && shadowOf(app).nextStartedActivity?.also { next = it } != null }
        // Runs whatever the finished requests posted to the main thread before the caller inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return next!!
    }

    @Test
    fun failedConfigOpensMainAndCrashOffKeepsRunning() {
        assertEquals(MainActivity::class.java.name, guide("""{"success":false}""").component?.className)
    }

    @Test
    fun emptyOrNonJsonConfigOpensMain() {
        for (config in listOf("", "<html>Wi-Fi login</html>")) {
            assertEquals(MainActivity::class.java.name, guide(config).component?.className)
        }
    }

    @Test
    fun configOpensWebPage() {
        val intent = guide("""{"success":true,"ShowWeb":"1","Url":"http://page.example/news.html"}""")
        assertEquals(BaseWebActivity::class.java.name, intent.component?.className)
        val web = Robolectric.buildActivity(BaseWebActivity::class.java, intent).setup().get().web
        assertEquals("http://page.example/news.html", shadowOf(web.view as WebView).lastLoadedUrl)
    }

    @Test
    fun configApkOpensInstalledApp() {
        val pkg = "com.bxvip.app.bx152zy"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        assertEquals(pkg, guide(apkConfig).component?.packageName)
        // The installed app is opened first, and the main screen right after it.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun configApkDownloadsWithProgressAndInstalls() {
        val intent = guide(apkConfig)
        assertEquals(UpdateActivity::class.java.name, intent.component?.className)
        val update = Robolectric.buildActivity(UpdateActivity::class.java, intent).setup().get()
        // UpdateActivity hands the work to the service it started and finishes at once.
        assertTrue(update.isFinishing)
        var install: Intent? = null
        // Waits until the install screen is started, keeping its intent on the same poll.
        download(shadowOf(update).nextStartedService) { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals(147L, File(update.filesDir, "update.apk").length())
        // How many in-between progress messages arrive depends on timing, so only the final one is
        // kept: with 37 and 100 sent, "ver_down_progress 37" is dropped and "ver_down_progress
        // 100" stays.
        assertEquals(listOf("ver_down_start", "ver_down_progress 100", "ver_stopService"),
            events.filterNot { it.startsWith("ver_down_progress") && !it.endsWith(" 100") })
        // The dialog is picked by its context wrapping the guide screen, which must own exactly
        // one dialog.
        val dialog = ShadowDialog.getShownDialogs().single { (it.context as ContextWrapper).baseContext == guide }
        assertEquals("100%", dialog.findViewById<TextView>(R.id.down_percent).text.toString())
    }

    @Test
    fun webPageDownloadShowsItsEndInThePage() {
        val page = Robolectric.buildActivity(BaseWebActivity::class.java, Intent().putExtra("url", "page.example")).setup().get()
        shadowOf(page.web.view as WebView).downloadListener.onDownloadStart("http://down.example/files/none.apk", "", "", "", 0)
        val start = shadowOf(page).nextStartedService
        assertEquals(1, start.getIntExtra("version", 0))
        download(start) { shadowOf(it).isStoppedBySelf }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getShownDialogs().single { (it.context as ContextWrapper).baseContext == page }
        assertEquals("100%", dialog.findViewById<TextView>(R.id.down_percent).text.toString())
    }

    @Test
    fun failedDownloadStopsWithoutInstall() {
        // A service started with only a url extra; none.apk brings no progress messages, just the
        // start and the stop, and opens no screen.
        download(Intent().putExtra("url", "http://down.example/files/none.apk")) { shadowOf(it).isStoppedBySelf }
        assertEquals(listOf("ver_down_start", "ver_stopService"), events)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun download(intent: Intent, until: (DownloadAppService) -> Boolean) {
        EventBus.getDefault().register(this)
        val service = Robolectric.buildService(DownloadAppService::class.java, intent).create().startCommand(0, 1).get()
        waitUntil { until(service) }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onDownload(map: ArrayMap<String, Any>) {
        // An action with progress becomes, for example, "ver_down_progress 100", and one without
        // progress becomes just the action, such as "ver_down_start".
        events += "${map["ver_action"]}${map["ver_progress"]?.let { " $it" } ?: ""}"
    }

    @Test
    fun crashSwitchStopsApp() {
        TestServer.server.setCrash(true)
        // With the server's crash flag on, the condition is never met, so the test passes only if
        // an IllegalStateException comes out of setup or the wait.
        assertThrows(IllegalStateException::class.java) {
            Robolectric.buildActivity(GuideActivity::class.java).setup()
            waitUntil { false }
        }
    }
}
