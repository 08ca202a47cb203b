/*
 * Checks the main screen's Home and Radio tabs against the test server's data, and the screens
 * they open. Most tests use the lazily built main activity, wait with waitUntil until lists fill,
 * then tap rows and follow the started intent with next. Two tests instead hold main-thread
 * callbacks on a TestScheduler to check empty answers and answers arriving after the activity is
 * destroyed. tearDown undoes the empty setting and the Rx hooks so later tests see normal data.
 */
package com.norlavo.en.leting

import android.app.Activity
import android.content.Intent
import android.support.design.chip.ChipGroup
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norlavo.en.leting.activity.AudioListActivity
import com.norlavo.en.leting.activity.MainActivity
import com.norlavo.en.leting.activity.RadioListActivity
import com.norlavo.en.leting.activity.TypeAudioListActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Built on first use, after setUp has started the server; the two tests that build their own
     * activity never touch it.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** Answers held here until triggered: requests run at once, their callbacks only on triggerActions. */
    private val answers = TestScheduler()

    @Before
    fun setUp() = TestServer.start()

    @After
    fun tearDown() {
        // The server is shared by the whole JVM, so the empty flag must be cleared or later tests
        // would get empty lists.
        TestServer.server.setEmpty(false)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun holdAnswers() {
        // The hooks apply only to schedulers asked for after they are set, so each test calls this
        // before building its activity.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { answers }
    }

    private fun tab(i: Int): View {
        val pager = main.findViewById<ViewPager>(R.id.pager)
        pager.currentItem = i
        return (pager.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(i).view!!
    }

    /**
     * Reads the adapter's data list, so counts include rows not yet laid out.
     */
    private fun rows(rcv: RecyclerView) = (rcv.adapter as BaseQuickAdapter<*, *>).data

    /**
     * The view holder is null until the row is laid out, hence the waits on
     * findViewHolderForAdapterPosition before each call.
     */
    private fun rowText(rcv: RecyclerView, pos: Int) =
        rcv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(R.id.name).text.toString()

    /** The activity `from` started, built and shown. */
    private fun next(from: Activity, type: Class<out Activity>): Activity {
        // Takes the intent off the queue, so a second call sees the next one started.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun homeShowsCardsAndRecommendations() {
        val home = tab(0)
        val cards = home.findViewById<RecyclerView>(R.id.rcv)
        val recommend = home.findViewById<RecyclerView>(R.id.recommend_rcv)
        // Both lists must be full before the checks; waiting on one alone could read the other
        // still empty.
        waitUntil { rows(cards).size == 3 && rows(recommend).size == 4 }
        waitUntil { recommend.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, home.findViewById<View>(R.id.loading).visibility)
        assertEquals("BBC 6 Minute English", home.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Talking about the weather", rowText(recommend, 0))
    }

    @Test
    fun emptyListsLeaveHomeAndRadioStanding() {
        TestServer.server.setEmpty(true)
        holdAnswers()
        // triggerActions below delivers the held empty answers; the loading view must still end up
        // hidden.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(R.id.loading)
        answers.triggerActions()
        assertEquals(View.GONE, home.visibility)
    }

    @Test
    fun answersAfterLeavingAreDropped() {
        // Home's and Radio's callbacks run after their views are gone; one touching a view throws here.
        holdAnswers()
        // The activity goes all the way to destroy before any answer is delivered; the test passes
        // if triggerActions throws nothing.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        answers.triggerActions()
    }

    @Test
    fun cardOpensItsAudioListAndPages() {
        val cards = tab(0).findViewById<RecyclerView>(R.id.rcv)
        waitUntil { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val list = next(main, AudioListActivity::class.java)
        val rcv = list.findViewById<RecyclerView>(R.id.rcv)
        // bbc has 12 audios, 10 a page: the second page loads when the last row shows.
        waitUntil { rows(rcv).size == 10 }
        val cover = list.findViewById<View>(R.id.cover)
        waitUntil { cover.height > 0 }
        // The cover must be 180 dp tall, converted to pixels by the screen density.
        assertEquals(180 * list.resources.displayMetrics.density, cover.height.toFloat())
        waitUntil { rcv.scrollToPosition(rcv.adapter!!.itemCount - 1); rows(rcv).size == 12 }
        // Data holds 12 items yet position 12 has a row, so the adapter counts at least one item
        // beyond its data.
        waitUntil { rcv.findViewHolderForAdapterPosition(12) != null }
        assertEquals("Space tourism", rowText(rcv, 12))
    }

    @Test
    fun radioTypeOpensItsStations() {
        val types = tab(1).findViewById<RecyclerView>(R.id.rcv)
        waitUntil { types.findViewHolderForAdapterPosition(2) != null }
        // The third radio type is tapped; the list it opens must be titled 新闻速报 and show that
        // type's stations.
        types.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val list = next(main, RadioListActivity::class.java)
        assertEquals("新闻速报", list.findViewById<TextView>(R.id.title_text).text.toString())
        val rcv = list.findViewById<RecyclerView>(R.id.rcv)
        waitUntil { rcv.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("Morning News in English", "World Headlines"), listOf(rowText(rcv, 0), rowText(rcv, 1)))
    }

    @Test
    fun chipOpensCategoryThenAudioById() {
        val radio = tab(1)
        val flow = radio.findViewById<ChipGroup>(R.id.flow)
        val hot = radio.findViewById<RecyclerView>(R.id.hot_rcv)
        // Three chips and a filled hot list mark the tab's answers as arrived.
        waitUntil { flow.childCount == 3 && rows(hot).isNotEmpty() }
        flow.getChildAt(0).performClick()
        val category = next(main, TypeAudioListActivity::class.java)
        val rcv = category.findViewById<RecyclerView>(R.id.rcv)
        waitUntil { rcv.findViewHolderForAdapterPosition(1) != null }
        assertEquals("English at Work", rowText(rcv, 1))
        rcv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val audio = next(category, AudioListActivity::class.java)
        // The tapped row's id reaches AudioListActivity as the id extra; 0 is only the default
        // when it is missing.
        assertEquals(202L, audio.intent.getLongExtra("id", 0))
        val list = audio.findViewById<RecyclerView>(R.id.rcv)
        waitUntil { rows(list).size == 6 }
        assertEquals("Small talk", (rows(list)[0] as com.norlavo.en.leting.net.entity.radio.AudioPlayInfo).title)
    }
}
