package com.norlavo.en.leting.activity.user

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseTitleActivity
import com.norlavo.en.leting.util.SharedPreferencesUtil
import com.norlavo.en.leting.util.Ts

/**
 * Login screen. No server checks the account: it is no sign-in service, it only keeps the account
 * as "name" for the Mine tab.
 */
class BaseLoginActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_login)
    }

    override fun initView() {
        setTitleText("登录")
        findViewById<Button>(R.id.login_btn).setOnClickListener {
            val account = findViewById<EditText>(R.id.account).text.toString()
            if (account.isBlank() || findViewById<EditText>(R.id.password).text.isBlank()) {
                Ts.showShort("请输入账号和密码")
            } else {
                SharedPreferencesUtil.saveData("name", account)
                finish()
            }
        }
    }
}
