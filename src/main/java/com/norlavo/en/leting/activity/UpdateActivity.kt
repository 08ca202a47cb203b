package com.norlavo.en.leting.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.norlavo.en.leting.service.DownloadAppService

/**
 * Starts DownloadAppService on the APK at extra "url"; GuideActivity, still open beneath, shows its progress.
 */
class UpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startService(Intent(this, DownloadAppService::class.java).putExtra("url", intent.getStringExtra("url")))
        finish()
    }
}
