/*
 * Keeps string and boolean settings in one private preferences file, opened through the
 * application instance so callers pass no Context.
 */
package com.norlavo.en.leting.util

import android.content.Context
import com.norlavo.en.leting.App

class SharedPreferencesUtil {
    companion object {
        private fun sp() = App.instance.getSharedPreferences("leting", Context.MODE_PRIVATE)

        /**
         * apply saves in the background, yet a read straight after already sees the new value.
         */
        @JvmStatic
        fun saveData(key: String, value: String) = sp().edit().putString(key, value).apply()

        @JvmStatic
        fun saveData(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

        @JvmStatic
        fun getStringData(key: String, def: String?): String? = sp().getString(key, def)

        @JvmStatic
        fun getBooleanData(key: String, def: Boolean): Boolean = sp().getBoolean(key, def)
    }
}
