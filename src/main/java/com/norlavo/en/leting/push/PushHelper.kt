package com.norlavo.en.leting.push

import com.norlavo.en.leting.util.SharedPreferencesUtil
import com.orhanobut.logger.Logger

/**
 * Stands in for the push service, which is not rebuilt: it only reads the Mine tab's "push"
 * switch and logs whether the app would register for push.
 */
class PushHelper {
    companion object {
        @JvmStatic
        fun initializePush() {
            Logger.d("push register: " + SharedPreferencesUtil.getBooleanData("push", false))
        }
    }
}
