package com.norlavo.en.leting.util

import android.widget.Toast
import com.norlavo.en.leting.App

/**
 * Toasts on the application context, so callers need no Context of their own.
 */
class Ts {
    companion object {
        @JvmStatic
        fun showShort(msg: String?) {
            Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showLong(msg: String?) {
            Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show()
        }
    }
}
