/*
 * Formats a Date as a 24-hour yyyy-MM-dd HH:mm:ss string, building a new formatter on each call.
 */
package com.norlavo.en.leting.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtil {
    companion object {
        @JvmStatic         fun getTime(date: Date): String {//可根据需要自行截取数据显示
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            return format.format(date)
        }
    }
}
