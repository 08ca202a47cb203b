/*
 * Builds its layout in init, so setTitleText and the buttons work as soon as the dialog is
 * constructed; the caller sets a title and a listener, then shows it.
 */
package com.norlavo.en.leting.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.norlavo.en.leting.R

/**
 * A yes/no dialog: either button tells the listener which was chosen and closes it.
 */
class BaseTipsDialog(context: Context) : Dialog(context) {
    private var listener: DialogListener? = null

    interface DialogListener {
        fun chose(isSure: Boolean)
    }

    init {
        setContentView(R.layout.dialog_base_tips)
        findViewById<TextView>(R.id.sure).setOnClickListener { close(true) }
        findViewById<TextView>(R.id.cancel).setOnClickListener { close(false) }
    }

    private fun close(isSure: Boolean) {
        // The listener is optional: with none set, either button still dismisses the dialog.
        listener?.chose(isSure)
        dismiss()
    }

    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.tips_title).text = title
    }

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }
}
