/*
 * Opens a VideoView on the URL passed by the caller and starts it at once, with no controller
 * attached.
 */
package com.norlavo.en.leting.activity

import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseActivity

/**
 * Plays the video at the "url" extra.
 */
class VideoDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        val video = findViewById<VideoView>(R.id.video)
        // A missing extra becomes an empty URI rather than a null.
        video.setVideoURI(Uri.parse(intent.getStringExtra("url") ?: ""))
        video.start()
    }
}
