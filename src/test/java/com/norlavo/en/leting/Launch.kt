/*
 * Walks the app from its launch activity to the main screen, then visits each pager tab and prints
 * its visible text, one line per list row. The loop builds each activity from the intent the
 * previous one started, so any chain of screens before MainActivity is followed. find, texts and
 * dump each walk the view tree recursively.
 */
package com.norlavo.en.leting

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Launch`. It runs the server
 * stand-in, launches the manifest's launcher activity, follows it to the main screen and prints
 * what each tab shows. Not a test: surefire's default pattern leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        TestServer.start()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        while (activity !is com.norlavo.en.leting.activity.MainActivity) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            println("started ${type.simpleName}")
            val shadow = shadowOf(activity)
            if (type != com.norlavo.en.leting.activity.MainActivity::class.java) {
                // peek leaves the intent queued for the next line to take; a screen that starts
                // nothing makes waitUntil fail after ten seconds.
                waitUntil { shadow.peekNextStartedActivity() != null }
                intent = shadow.nextStartedActivity
            }
        }
        val pager = find(activity.window.decorView) as ViewPager
        val adapter = pager.adapter as android.support.v4.app.FragmentPagerAdapter
        for (i in 0 until adapter.count) {
            pager.currentItem = i
            // Two seconds of real time with the main looper idling give the tab's requests time to
            // answer.
            val until = System.currentTimeMillis() + 2000
            waitUntil { System.currentTimeMillis() > until }
            println("== ${adapter.getPageTitle(i)}")
            dump(adapter.getItem(i).view!!)
        }
    }

    /**
     * Depth-first search returning the first ViewPager, the given view included, or null when
     * there is none.
     */
    private fun find(v: View): View? = if (v is ViewPager) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dump(v: View) {
        when {
            v.visibility != View.VISIBLE -> return
            // A list prints one line per row now laid out, its visible texts joined by bars; rows
            // scrolled out of view are not printed.
            v is RecyclerView -> (0 until v.childCount).forEach { println("  - " + texts(v.getChildAt(it)).joinToString(" | ")) }
            v is TextView -> if (v.text.isNotBlank()) println("  ${v.text}")
            v is ViewGroup -> (0 until v.childCount).forEach { dump(v.getChildAt(it)) }
        }
    }
}
