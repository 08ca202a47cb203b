/*
 * Requests transient music-stream audio focus when bMute is true and abandons it otherwise, with
 * no listener, returning whether the result equals AUDIOFOCUS_REQUEST_GRANTED; PlayerService
 * passes true on start and false on pause or stop.
 */
package com.norlavo.en.leting.util

import android.content.Context
import android.media.AudioManager
import com.norlavo.en.leting.App

class AudioUtil {
    companion object {
        @JvmStatic         fun muteAudioFocus(bMute: Boolean): Boolean {
            val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val result = if (bMute) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            } else {
                audioManager.abandonAudioFocus(null)
            }
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }

    }
}
