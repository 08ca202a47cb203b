/*
 * Plays audio URLs with IjkMediaPlayer, driven only by EventBus events: a PlayAction starts,
 * pauses or stops playback, and a bare String action pauses or resumes. Starting a track replaces
 * the player and launches a 500 ms interval. On the main thread, that interval posts PlayItemInfo
 * with position and duration in seconds and saves lastPosition for later resumes. MIC_START
 * resumes by seeking only when the previous PlayAction was MIC_PAUSE on the same URL; otherwise it
 * records history and rebuilds the player. The service registers with EventBus in onCreate, and
 * unregisters and releases everything in onUnbind; both subscribers and the tick lock the service
 * instance.
 */
package com.norlavo.en.leting.service

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.os.IBinder
import com.norlavo.en.leting.activity.user.HistoryActivity
import com.norlavo.en.leting.event.PlayAction
import com.norlavo.en.leting.event.PlayItemInfo
import com.norlavo.en.leting.util.AudioUtil
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class PlayerService : Service() {
    /**
     * Neither release nor resetPlayer clears this, so it keeps the previous track's position until
     * the next tick overwrites it.
     */
    private var lastPosition: Long = 0
    private var mMediaPlayer: IjkMediaPlayer? = null
    private var cycleTimeSubscription: Disposable? = null
    /**
     * The most recent PlayAction; stopAction and playAction(String) rewrite its action field, so
     * later PlayItemInfo posts report the changed action.
     */
    private var playAction: PlayAction? = null
    private var url: String? = null
    /**
     * Action string of the last PlayAction handled by playItem; the String subscriber never
     * updates it.
     */
    private var state: String? = null

    /**
     * Returning null gives binding clients no IBinder, so the service is controlled only through
     * EventBus; startPlay later replaces the player created here.
     */
    override fun onBind(intent: Intent?): IBinder? {
        mMediaPlayer = IjkMediaPlayer()
        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        return null
    }

    /**
     * Unregistering first keeps further events from reaching the subscribers while the player and
     * tick are being released.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        EventBus.getDefault().unregister(this)
        release()
        return super.onUnbind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    /**
     * The only caller runs resetPlayer first, so the old instance is already released when a new
     * one is assigned here.
     */
    private fun startPlay(url: String) {
        Logger.d("startPlay" + (mMediaPlayer == null))
        this.url = url
        mMediaPlayer = IjkMediaPlayer()
        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mMediaPlayer?.dataSource = url
        mMediaPlayer?.prepareAsync()
        mMediaPlayer?.start()
        mMediaPlayer?.setOnSeekCompleteListener { }
        // Completion only relabels the current action as MIC_STOP; the player and tick stay alive.
        mMediaPlayer?.setOnCompletionListener(object : IMediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: IMediaPlayer) {
                stopAction()
            }
        })
        mMediaPlayer?.setOnPreparedListener { mp -> mp.start() }
        mMediaPlayer?.setOnInfoListener { mp, what, extra -> true }
        mMediaPlayer?.setOnErrorListener { mp, what, extra -> true }
        // Posts an initial PlayItemInfo with zero position and duration, so listeners learn of the
        // new track before the first tick.
        if (playAction != null) {
            EventBus.getDefault().post(PlayItemInfo(playAction!!.itemId, playAction!!.title, playAction!!.name, playAction!!.url,
                    playAction!!.cover, playAction!!.action, 0, 0))
        }
        try {
            // Disposing the previous interval keeps a single tick running; any exception from
            // dispose is ignored.
            cycleTimeSubscription?.dispose()
        } catch (e: Exception) {
        }

        // Report playback progress every 500 ms
        cycleTimeSubscription = Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe(object : Consumer<Long> {
                    // Holds the service's lock, so a stop or new track cannot release the player mid-tick.
                    override
                    @Throws(Exception::class)
                    fun accept(aLong: Long?) = synchronized(this@PlayerService) {
                        if (playAction != null) {
                            // Both values are whole seconds by integer division: a 185400 ms track
                            // gives 185.
                            val durationTime = if (mMediaPlayer?.duration == null) 0L else (mMediaPlayer?.duration!! / 1000)
                            val currentPositionTime = if (mMediaPlayer?.currentPosition == null) 0L else (mMediaPlayer?.currentPosition!! / 1000)
                            // The last polled position in milliseconds; a later MIC_START resumes
                            // from it through seekTo.
                            lastPosition = if (mMediaPlayer?.currentPosition == null) 0 else mMediaPlayer!!.currentPosition
                            // Positions under one second round down to 0 and are not posted, e.g.
                            // 800 ms yields nothing.
                            if (currentPositionTime > 0) {
                                EventBus.getDefault().post(PlayItemInfo(playAction!!.itemId, playAction!!.title, playAction!!.name, playAction!!.url,
                                        playAction!!.cover, playAction!!.action, currentPositionTime, durationTime))
                            }
                        }

                    }
                })
    }

    private fun stopAction() {
        if (playAction != null) {
            // Only the label changes; playback resources are left untouched.
            playAction!!.action = "MIC_STOP"
        }
    }

    private fun pauseMusic() {
        Logger.d("pauseMusic")
        // No-op when there is no player or it is already paused.
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.pause()
        }
    }

    private fun seekTo(progress: Long) {
        Logger.d("resetPlayer")
        mMediaPlayer?.seekTo(progress)
        mMediaPlayer?.start()

    }

    private fun resetPlayer() {
        Logger.d("resetPlayer")
        // Stops only when playing, then releases and clears the reference; the tick keeps running
        // until startPlay disposes it.
        if (null != mMediaPlayer) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer?.stop()
            }
            mMediaPlayer?.release()
            mMediaPlayer = null


        }
        System.gc()
    }


    private fun release() {
        Logger.d("release")
        if (null != mMediaPlayer) {
            // Unlike resetPlayer, this also disposes the tick, so no PlayItemInfo is posted until
            // startPlay runs again.
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        if (null != cycleTimeSubscription) {
            cycleTimeSubscription?.dispose()
            cycleTimeSubscription = null
        }

    }


    /**
     * Runs on a background thread, while progress ticks run on the main thread and read the same
     * fields; both hold the service's lock.
     */
    @Synchronized
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun playItem(action: PlayAction) {
        Logger.d("播放" + action.url)
        this.playAction = action
        when (action.action) {
            "MIC_START" -> {
                AudioUtil.muteAudioFocus(true)
                // Example: after a pause at 42000 ms on URL A, MIC_START for A seeks to 42000;
                // MIC_START for another URL, or after a stop, records history and builds a new
                // player.
                if (state == "MIC_PAUSE" && lastPosition > 0 && url == action.url) {
                    seekTo(lastPosition)
                } else {
                    HistoryActivity.record(action)
                    resetPlayer()
                    startPlay(action.url)
                }
            }
            "MIC_PAUSE" -> {
                AudioUtil.muteAudioFocus(false)
                pauseMusic()
            }
            "MIC_STOP" -> {
                AudioUtil.muteAudioFocus(false)
                release()
            }
        }
        // Stored after handling, including for action strings that matched no branch.
        state = action.action

    }

    @Synchronized
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun playAction(action: String) {
        // Applies a quick pause or resume without a new PlayAction; audio focus and state are not
        // touched.
        if (playAction != null) {
            playAction!!.action = action
        }

        // Any other string, such as MIC_STOP, only relabels playAction and leaves the player
        // alone.
        when (action) {
            "MIC_PAUSE" -> {
                pauseMusic()
            }
            "MIC_START" -> {
                // Resumes only once a tick has recorded a positive position; otherwise MIC_START
                // does nothing here.
                if (lastPosition > 0) {
                    seekTo(lastPosition)
                }
            }
        }


    }


}
