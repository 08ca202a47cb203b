/*
 * About screen: shows the app name from resources and the installed version name, read from
 * PackageManager for this package.
 */
package com.norlavo.en.leting.activity.user

import android.os.Bundle
import android.widget.TextView
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseTitleActivity

class ForAppActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_for_app)
    }

    override fun initView() {
        setTitleText("关于")
        findViewById<TextView>(R.id.app_name).text = getString(R.string.app_name)
        // Flag 0 asks for the basic package info, which is enough for versionName.
        findViewById<TextView>(R.id.version).text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
