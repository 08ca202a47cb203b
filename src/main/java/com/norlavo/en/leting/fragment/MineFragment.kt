/*
 * Builds a profile screen whose rows open other activities or show toasts, plus a push switch and
 * a login/logout label. Click handlers for the fixed rows are wired once, when the view is
 * created. The switch and login state are re-read from SharedPreferencesUtil on every resume, so
 * returning from BaseLoginActivity picks up a newly saved "name". Logging out goes through a
 * BaseTipsDialog confirmation that clears the stored name and resets both labels in place.
 */
package com.norlavo.en.leting.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.user.BaseLoginActivity
import com.norlavo.en.leting.activity.user.ForAppActivity
import com.norlavo.en.leting.activity.user.HistoryActivity
import com.norlavo.en.leting.activity.user.MessageActivity
import com.norlavo.en.leting.dialog.BaseTipsDialog
import com.norlavo.en.leting.util.SharedPreferencesUtil
import com.norlavo.en.leting.util.Ts
import com.orhanobut.logger.Logger

class MineFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    /**
     * initView needs requireView(), so it runs here, once the view exists, and not in
     * onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once, so preference changes made in other activities
        // show up when the user comes back.
        check()
    }

    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.history).setOnClickListener {
            startActivity(Intent(context, HistoryActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.msg).setOnClickListener {
            startActivity(Intent(context, MessageActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.clear_cache).setOnClickListener {
            // Only shows the toast, after a 500 ms delay posted on the row's own view.
            requireView().findViewById<LinearLayout>(R.id.clear_cache).postDelayed({
                Ts.showLong("清理成功")
            }, 500)
        }
        requireView().findViewById<LinearLayout>(R.id.issue).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.clear_cache).postDelayed({
                Ts.showLong("已上传错误日志")
            }, 1000)
        }
        requireView().findViewById<LinearLayout>(R.id.update).setOnClickListener {
            Ts.showShort("已是最新版本啦")
        }
        requireView().findViewById<LinearLayout>(R.id.for_app).setOnClickListener {
            startActivity(Intent(context, ForAppActivity::class.java))
        }
    }

    private fun check() {
        // A missing "push" key reads as false, so the switch starts off.
        val push = SharedPreferencesUtil.getBooleanData("push", false)
        requireView().findViewById<Switch>(R.id.push).isChecked = push
        // Each resume installs a new listener in place of the previous one, and every toggle is
        // written straight back to the "push" key.
        requireView().findViewById<Switch>(R.id.push)
            .setOnCheckedChangeListener { _, b ->
                Logger.d(b)
                SharedPreferencesUtil.saveData("push", b)
            }
        var loginName: String? = SharedPreferencesUtil.getStringData("name", "")
        // Null, empty and whitespace-only names all count as logged out. In that case the app name
        // is shown instead of a user name.
        if (loginName.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.login).text = "去登录"
            requireView().findViewById<TextView>(R.id.name).text = getString(R.string.app_name)
        } else {
            requireView().findViewById<TextView>(R.id.login).text = "退出登录"
            requireView().findViewById<TextView>(R.id.name).text = loginName
        }
        // The click reads the captured loginName, not the preferences, so it must stay in step with
        // the labels set above.
        requireView().findViewById<TextView>(R.id.login).setOnClickListener {
            if (loginName.isNullOrBlank()) {
                startActivity(Intent(context, BaseLoginActivity::class.java))
            } else {
                // 退出
                context?.let { it1 ->
                    BaseTipsDialog(it1).apply {
                        setTitleText("确认退出登录")
                        setDialogListener(object : BaseTipsDialog.DialogListener {
                            override fun chose(isSure: Boolean) {
                                if (isSure) {
                                    SharedPreferencesUtil.saveData("name", "")
                                    // Resetting the captured variable makes the next click open
                                    // the login screen, even before onResume runs check again.
                                    loginName = ""
                                    requireView().findViewById<TextView>(R.id.login).text = "去登录"
                                    requireView().findViewById<TextView>(R.id.name).text =
                                        getString(R.string.app_name)
                                }
                            }
                        })

                    }
                }?.show()
            }
        }
    }

}
