/*
 * Tests the Mine tab: logging in and out, a push switch kept across screens, and the play history.
 * mine builds a fresh MainActivity on each call and records its controller, so next reads the
 * intent started by the latest one and tearDown destroys them all. A second mine call shows what
 * the first screen's actions saved.
 */
package com.norlavo.en.leting

import android.app.Activity
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.*
import com.norlavo.en.leting.activity.MainActivity
import com.norlavo.en.leting.activity.user.*
import com.norlavo.en.leting.event.PlayAction
import com.norlavo.en.leting.service.PlayerService
import com.norlavo.en.leting.util.SharedPreferencesUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val mains = ArrayList<ActivityController<MainActivity>>()

    @After
    fun tearDown() = mains.forEach { it.destroy() }

    private fun mine(): View {
        TestServer.start()
        val pager = Robolectric.buildActivity(MainActivity::class.java).also { mains.add(it) }.setup().get()
            .findViewById<ViewPager>(R.id.pager)
        pager.currentItem = 2
        val tab = (pager.adapter as FragmentPagerAdapter).getItem(2)
        // Choosing the page does not create the fragment's view at once; it appears after the
        // looper runs.
        waitUntil { tab.view != null }
        return tab.view!!
    }

    // Only the latest MainActivity's started intents are read.
    private fun <T : Activity> next(type: Class<T>) =
        Robolectric.buildActivity(type, shadowOf(mains.last().get()).nextStartedActivity).setup().get()

    @Test
    fun loginRefusesEmptyFieldThenLogsInAndOut() {
        mine().findViewById<View>(R.id.login).performClick()
        val screen = next(BaseLoginActivity::class.java)
        val button = screen.findViewById<View>(R.id.login_btn)
        screen.findViewById<EditText>(R.id.account).setText("tom")
        button.performClick()
        // Only the account is filled, so the login must be refused with this toast.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.password).setText("pw")
        button.performClick()
        // A successful login closes the login screen.
        assertTrue(screen.isFinishing)

        // A new main screen reads the logged-in state afresh.
        val tab = mine()
        val login = tab.findViewById<TextView>(R.id.login)
        assertEquals("tom 退出登录", "${tab.findViewById<TextView>(R.id.name).text} ${login.text}")
        login.performClick()
        // Logging out asks for confirmation in a dialog; its sure button confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        assertEquals("去登录", login.text.toString())
    }

    @Test
    fun pushSwitchIsKept() {
        mine().findViewById<Switch>(R.id.push).performClick()
        // The switch is read on a second, fresh Mine tab, so true shows the state was saved and
        // not just toggled in the view.
        assertTrue(mine().findViewById<Switch>(R.id.push).isChecked)
    }

    @Test
    fun historyListsPlayedNewestFirstOnceEach() {
        // Every media file lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val service = Robolectric.buildService(PlayerService::class.java).create().bind()
        for (name in listOf("Rip", "Small talk", "Rip")) {
            // The id is the name's length, so both Rip posts share id 3 while Small talk gets 10.
            EventBus.getDefault().post(PlayAction(name.length.toLong(), "VOA", name, "http://x/$name", "", "MIC_START"))
        }
        // Passes once the stored text has Rip after its first character and before Small.
        waitUntil { SharedPreferencesUtil.getStringData("history", "")!!.let { it.indexOf("Rip") in 1 until it.indexOf("Small") } }
        service.unbind().destroy()
        mine().findViewById<View>(R.id.history).performClick()
        val list = next(HistoryActivity::class.java).findViewById<ListView>(R.id.history_list)
        // Rip shows once though played twice, ahead of Small talk; each row is the source, then
        // the title.
        assertEquals(listOf("VOA Rip", "VOA Small talk"), (0 until list.count).map { list.adapter.getItem(it) })
    }
}
