package com.norlavo.en.leting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.view.KeyEvent
import com.alibaba.fastjson.JSON
import com.norlavo.en.leting.R
import com.norlavo.en.leting.dialog.DownFileProgressDialog
import com.norlavo.en.leting.net.CrashHelper
import com.norlavo.en.leting.net.OkhttpHelper
import com.norlavo.en.leting.push.PushHelper
import com.norlavo.en.leting.util.AppUtil
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_guide.*
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuideActivity : Activity() {

    private var progressDialog: DownFileProgressDialog? = null
    private val handler = Handler(Looper.getMainLooper())
    private var count = 5
    private var url = ""
    private var shopCode = 671

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_guide)
        handler.postDelayed(guideRunnable, 1000)
        loadConfig()
    }

    private fun loadConfig() {

        CrashHelper.needCrash()
        val request = Request.Builder()
            .url("https://config.example/getAppConfig.php?appid=YOUR_APP_ID")
            .get()
            .build()//创建一个Request
        val call = OkhttpHelper.mOkHttpClient.newCall(request)
        //请求加入调度
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {

                toMain()

            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    //回调的方法执行在子线程。
                    val body = response.body()
                    // An empty, unreadable or non-JSON answer counts as no config.
                    val data = try {
                        JSON.parseObject(body?.string(), ArrayMap::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    if (data != null && java.lang.Boolean.parseBoolean("${data["success"]}")) {
                        if ("${data["ShowWeb"]}" == "1") {
                            val link = "${data["Url"]}"
                            if (link.endsWith(".apk")) {
                                if(AppUtil.checkAppInstalled(this@GuideActivity, "com.bxvip.app.bx152zy")){
                                    toMain()
                                    AppUtil.startApp("com.bxvip.app.bx152zy")
                                }else {
                                    startActivity(
                                        Intent(
                                            this@GuideActivity,
                                            UpdateActivity::class.java
                                        ).putExtra("url", link)
                                    )
                                }
                            } else {
                                toUrl(link)
                            }
                        } else {
                            toMain()
                        }
                    } else {
                        toMain()
                    }
                } else {
                    response.close()
                    toMain()
                }
            }
        })


        PushHelper.initializePush()

    }

    private fun initProgress() {
        if (progressDialog == null) {
            progressDialog =
                DownFileProgressDialog(this)
        }
        if (progressDialog?.isShowing != true) {
            progressDialog?.show()
        }
    }

    private fun showProgress(nowProgress: Int) {
        if (progressDialog?.isShowing != true) {
            progressDialog?.show()
        }
        progressDialog?.setProgress(nowProgress, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventData(map: ArrayMap<String, Any>) {
        when (map["ver_action"]) {
            "ver_down_start" -> {
                Logger.d("START DOWN")
                initProgress()
            }
            "ver_down_progress" -> {
                val nowProgress = Integer.parseInt("${map["ver_progress"]}")
                showProgress(nowProgress)
            }
            "ver_stopService" -> {
                Logger.d("STOP DOWN")
                showProgress(100)
            }
        }
    }

    private val guideRunnable = object : Runnable {
        override fun run() {
            count--
            time.text = count.toString()
            if (count > 0) {
                handler.postDelayed(this, 1000)
            }
        }

    }

    private fun toMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun toUrl(url: String) {
        startActivity(Intent(this, BaseWebActivity::class.java).putExtra("url", url))
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            return false
        } else super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        progressDialog?.dismiss()
        super.onDestroy()
    }
}
