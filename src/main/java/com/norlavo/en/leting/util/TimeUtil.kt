package com.norlavo.en.leting.util

class TimeUtil {
    companion object {
        /**
         * Seconds as m:ss, or h:mm:ss from an hour on: 65 gives "1:05", 3725 gives "1:02:05".
         */
        @JvmStatic
        fun getTimeBySecond(seconds: Long): String {
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
        }
    }
}
