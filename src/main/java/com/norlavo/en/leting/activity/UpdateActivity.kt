package com.norlavo.en.leting.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.ArrayMap
import com.norlavo.en.leting.dialog.DownFileProgressDialog
import com.norlavo.en.leting.service.DownloadAppService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Downloads the APK at extra "url" through DownloadAppService and shows its progress.
 */
class UpdateActivity : AppCompatActivity() {
    private var progressDialog: DownFileProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        startService(
            Intent(this, DownloadAppService::class.java)
                .putExtra("version", 1)
                .putExtra("url", intent.getStringExtra("url"))
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evenData(map: ArrayMap<String, Any>) {
        val progress = when (map["ver_action"]) {
            "ver_down_start" -> 0
            "ver_down_progress" -> "${map["ver_progress"]}".toInt()
            "ver_stopService" -> 100
            else -> return
        }
        val dialog = progressDialog ?: DownFileProgressDialog(this).also { progressDialog = it }
        if (!dialog.isShowing) dialog.show()
        dialog.setProgress(progress, 100)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        progressDialog?.dismiss()
        super.onDestroy()
    }
}
