/*
 * Sets its layout at construction; callers then push updates through setProgress as the download
 * advances.
 */
package com.norlavo.en.leting.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.norlavo.en.leting.R

/**
 * A file download's progress: a bar and a percentage.
 */
class DownFileProgressDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_down_file_progress)
    }

    fun setProgress(now: Int, max: Int) {
        val bar = findViewById<ProgressBar>(R.id.down_progress)
        bar.max = max
        bar.progress = now
        // Integer percent, e.g. now 512 of max 2048 gives 25%; max must not be zero.
        findViewById<TextView>(R.id.down_percent).text = "${now * 100 / max}%"
    }
}
