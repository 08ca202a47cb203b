package com.norlavo.en.leting.activity.user

import android.os.Bundle
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseTitleActivity

/**
 * Nothing in the app produces messages, so the screen only says there are none.
 */
class MessageActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
    }

    override fun initView() {
        setTitleText("消息")
    }
}
