/*
 * Plays a track from an audio list through PlayerService and checks the screen follows: title,
 * elapsed and total time, pause and resume on the control, and the move to the next track when one
 * ends. advance idles the main looper by the given milliseconds, and until polls with waitUntil
 * while moving it on 1 ms per pass.
 */
package com.norlavo.en.leting

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norlavo.en.leting.activity.AudioListActivity
import com.norlavo.en.leting.service.PlayerService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun until(cond: () -> Boolean) = waitUntil { advance(1); cond() }

    @Test
    fun tapPlaysPausesResumesThenPlaysNext() {
        TestServer.start()
        // The cover's endless spin would move the clock on every idle: here only advance moves it.
        ShadowChoreographer.setPaused(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val service = Robolectric.buildService(PlayerService::class.java).create().bind()
        val screen = Robolectric.buildActivity(AudioListActivity::class.java, Intent().putExtra("id", 201L)).setup()
        val act = screen.get()
        val rcv = act.findViewById<RecyclerView>(R.id.rcv)
        val title = act.findViewById<TextView>(R.id.play_title)
        val time = act.findViewById<TextView>(R.id.play_time)
        val control = act.findViewById<View>(R.id.control)
        until { rcv.findViewHolderForAdapterPosition(2) != null }
        // Before anything plays the control has its layout's tag, so a tap asks to start.
        control.performClick()
        // Position 0 is the header: this is the first track.
        rcv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        until { title.text.endsWith("English Talking about the weather") }
        // 1500 ms into the 3000 ms track reads as 0 : 1 of 0 : 3.
        advance(1500)
        until { time.text.toString() == "0 : 1 / 0 : 3" && control.tag == "MIC_START" }

        control.performClick()
        until { control.tag == "MIC_PAUSE" }
        control.performClick()
        until { control.tag == "MIC_START" }

        // With the track about halfway through its 3000 ms, 2000 ms more carries it past its end,
        // and the next track must start.
        advance(2000)
        until { title.text.endsWith("English Coffee culture") }
        until { rcv.findViewHolderForAdapterPosition(2) != null }
        val next = rcv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.name)
        // The row now playing has its name drawn in main_red.
        assertEquals(act.resources.getColor(R.color.main_red), next.currentTextColor)
        screen.destroy()
        service.unbind().destroy()
    }
}
