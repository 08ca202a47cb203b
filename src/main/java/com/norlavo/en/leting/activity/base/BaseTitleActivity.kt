package com.norlavo.en.leting.activity.base

import android.view.ViewGroup
import android.widget.TextView
import com.norlavo.en.leting.R

/**
 * Puts the subclass's layout below a title bar whose back button closes the screen, then calls
 * initView once the views exist.
 */
abstract class BaseTitleActivity : BaseActivity() {

    abstract fun initView()

    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.base_title_layout)
        layoutInflater.inflate(layoutResID, findViewById<ViewGroup>(R.id.title_content), true)
        findViewById<TextView>(R.id.title_back).setOnClickListener { finish() }
        initView()
    }

    fun setTitleText(title: String?) {
        findViewById<TextView>(R.id.title_text).text = title
    }
}
