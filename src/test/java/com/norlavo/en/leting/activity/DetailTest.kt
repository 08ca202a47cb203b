/*
 * Tests the detail screens and service calls against the test server: a news article with a
 * tappable picture, a finance record, a video card opening its player, and list calls returning
 * known items. call turns a BaseCallBack's asynchronous answer into a string and waits for it on
 * the main looper, so service results can be checked by substring.
 */
package com.norlavo.en.leting.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.ArrayMap
import android.widget.TextView
import android.widget.VideoView
import com.alibaba.fastjson.JSON
import com.norlavo.en.leting.R
import com.norlavo.en.leting.TestServer
import com.norlavo.en.leting.adapter.BaseBmhVideoInfoAdapter
import com.norlavo.en.leting.http.FinanceService
import com.norlavo.en.leting.http.MainService
import com.norlavo.en.leting.http.VideoService
import com.norlavo.en.leting.http.BmhService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.bmh.BmhVideoInfo
import com.norlavo.en.leting.util.DateUtil
import com.norlavo.en.leting.waitUntil
import kotlinx.android.synthetic.main.activity_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * The picture's address in the test article; tapping it must lead to this URL.
     */
    private val pic = "https://api-server.example/files/cover1.png"

    @Before
    fun setUp() = TestServer.start()

    /** The callback's object as JSON, or "error CODE". */
    private fun call(start: (BaseCallBack) -> Unit): String {
        // Either callback sets got, so an error also ends the wait and comes back as text.
        var got: String? = null
        start(object : BaseCallBack() {
            override fun success(obj: Any?) { got = JSON.toJSONString(obj) }
            override fun error(code: Int, msg: String) { got = "error $code" }
        })
        waitUntil { got != null }
        return got!!
    }

    @Test
    fun newsDetailShowsArticleWithTappablePicture() {
        val a = Robolectric.buildActivity(DetailActivity::class.java, Intent().putExtra("id", 501L)).setup().get()
        waitUntil { a.at_title.text == "Five habits of good listeners" }
        assertEquals("120 阅读      2024-03-01", a.read.text.toString())
        val text = { a.content.text as Spanned }
        // single fails unless the article has exactly one picture; its drawable becomes a
        // BitmapDrawable only once the download lands and the HTML is shown again.
        waitUntil { text().getSpans(0, text().length, ImageSpan::class.java).single().drawable is BitmapDrawable }
        assertTrue(text().startsWith("Listen every day, a little at a time."))

        // Registers an activity that handles viewing the picture's URL, so the tap has somewhere
        // to go.
        shadowOf(a.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(pic)), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { name = "Browser"; applicationInfo = ApplicationInfo().apply { packageName = "browser" } }
        })
        text().getSpans(0, text().length, ClickableSpan::class.java).single().onClick(a.content)
        val chooser = shadowOf(a).nextStartedActivity
        // The started intent is a chooser; the view intent it wraps must carry the picture URL.
        assertEquals(pic, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    @Test
    fun financeDetailShowsRecord() {
        // Epoch milliseconds; the expected text formats them with the app's own DateUtil, so both
        // sides use the same time zone.
        val date = 1709510400000L
        val intent = Intent().putExtra("id", 801L).putExtra("title", "Money words").putExtra("date", date)
        val a = Robolectric.buildActivity(FinanceDetailActivity::class.java, intent).setup().get()
        waitUntil { a.read.text.isNotEmpty() }
        assertEquals("Money words", a.at_title.text.toString())
        assertEquals("66 阅读      " + DateUtil.getTime(Date(date)), a.read.text.toString())
        assertEquals("Budget, invoice, refund.", a.content.text.toString().trim())
    }

    @Test
    fun videoCardOpensPlayer() {
        // The video list is fetched from the server with empty parameters, and its datas array
        // feeds the adapter.
        val list = JSON.parseObject(call { BmhService().getVideoList(ArrayMap(), it) })
            .getJSONArray("datas").toJavaList(BmhVideoInfo::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = BaseBmhVideoInfoAdapter().apply { setNewData(list) }
        // Measured and laid out by hand, since this RecyclerView is never added to a window.
        rv.measure(480, 1600)
        rv.layout(0, 0, 480, 1600)
        val row = rv.getChildAt(0)
        assertEquals("Ordering food", row.findViewById<TextView>(R.id.name).text.toString())
        row.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        val player = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        val video = shadowOf(player.findViewById<VideoView>(R.id.video))
        assertEquals("https://api-server.example/files/clip.mp4", video.videoURIString)
        // START means the player was started as soon as the screen opened.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun serviceCallsReturnServerItems() {
        assertTrue(call { MainService().getTop(it) }.contains("Five habits of good listeners"))
        val hots = call { MainService().getHots(1, "2024-03-01", it) }
        // Hots for that date must include item 502 but not 503.
        assertTrue(hots.contains("\"id\":502") && !hots.contains("\"id\":503"))
        assertTrue(call { MainService().getOtherItem(2, 0, 10, it) }.contains("British or American?"))
        assertTrue(call { VideoService().getVideoList(0, 10, it) }.contains("Airport English"))
        assertTrue(call { FinanceService().getInfo(ArrayMap(), it) }.contains("Listening to business news"))
        assertTrue(call { FinanceService().getVideoList(ArrayMap(), it) }.contains("Banking English"))
    }
}
