/*
 * Shows the URL passed in the intent inside a Tencent X5 WebView, with a page-load progress bar
 * and back navigation through the page history. Downloads started by the page are passed to
 * DownloadAppService. That service's progress returns as ArrayMap events on EventBus, and
 * eventData turns them into updates of a lazily created DownFileProgressDialog. Bus registration
 * happens in onCreate and is removed in onDestroy, which also dismisses the dialog and tears down
 * the WebView.
 */
package com.norlavo.en.leting.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.ArrayMap
import android.view.View

import com.norlavo.en.leting.R
import com.norlavo.en.leting.dialog.DownFileProgressDialog
import com.norlavo.en.leting.net.CrashHelper
import com.norlavo.en.leting.service.DownloadAppService
import com.orhanobut.logger.Logger
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.android.synthetic.main.activity_base_web.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseWebActivity : AppCompatActivity() {
    private var progressDialog:DownFileProgressDialog?=null
    private var time:Long=0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_base_web)
        initView()
    }

    private fun initView() {
        var url=intent.getStringExtra("url")
        val webSettings=web.settings
        webSettings.javaScriptEnabled=true
        webSettings.useWideViewPort= true
        webSettings.layoutAlgorithm= WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode= true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.loadWithOverviewMode=true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        if(url!=null){
            if(!(url.toLowerCase().startsWith("https")))
                if(!(url.toLowerCase().startsWith("http")))
                    url="http://$url"
            web.loadUrl(url)
        }
        web.setDownloadListener(object : DownloadListener{
            // Page downloads go to DownloadAppService as version 1; its progress comes back
            // through eventData.
            override fun onDownloadStart(url: String?, p1: String?, p2: String?, p3: String?, p4: Long) {
                val service = Intent(this@BaseWebActivity, DownloadAppService::class.java)
                service.putExtra("version", 1)
                service.putExtra("url", url)
                startService(service)
            }
        })
        web.webViewClient= object : WebViewClient(){
            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, p2: SslError?) {
                // Cancelling the handler means a page whose certificate fails is not loaded.
                sslErrorHandler?.cancel()
                webSettings.javaScriptEnabled=true
            }



            override fun onLoadResource(webView: WebView?, p1: String?) {
                Logger.d(p1)
                super.onLoadResource(webView, p1)
            }
        }
        web.webChromeClient =object : WebChromeClient(){
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Any exception raised while updating the bar is ignored. The bar is hidden from
                // 100 upward and shown again for any lower value.
                try {
                    progress.setProgress(newProgress)
                    if(newProgress>=100){
                        progress.visibility= View.GONE
                    }else{
                        progress.visibility= View.VISIBLE
                    }
                }catch (e:Exception){

                }


            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

            }
        }
        CrashHelper.needCrash()
    }
    /**
     * The dialog is created on first use and reused afterwards, and it is shown only if it is not
     * already visible.
     */
    private fun initProgress(){
        if(progressDialog==null){
            progressDialog= DownFileProgressDialog(this)
        }
        if(progressDialog?.isShowing ==false ||progressDialog==null)
            progressDialog?.show()
    }
    /**
     * Reopens the dialog if it was closed, then sets the value out of a maximum of 100.
     */
    private fun showProgress(progress:Int){
        if(progressDialog?.isShowing ==false ||progressDialog==null)
            progressDialog?.show()
        progressDialog?.setProgress(progress, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventData(map:ArrayMap<String,Any>) {
        // Actions other than the three handled here are ignored.
        val action=map["ver_action"]
        if(action=="ver_down_start"){
            Logger.d("START DOWN")
            initProgress()
        }else if(action=="ver_down_progress"){
            // The value goes through toString, so a number or a numeric string both work; any
            // other text throws NumberFormatException.
            showProgress(map["ver_progress"].toString().toInt())
        }else if(action=="ver_stopService"){
            Logger.d("STOP DOWN")
            // The stop event fills the dialog to 100 but leaves it open; it is only dismissed in
            // onDestroy.
            showProgress(100)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        progressDialog?.dismiss()
        // Loading is stopped and history and cache cleared before the blank page, so the WebView
        // keeps no content; then it is destroyed, so its renderer does not outlive the activity.
        web.stopLoading()
        web.clearHistory()
        web.clearCache(true)
        web.loadUrl("about:blank")
        web.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back goes through the WebView history first and closes the activity only when there is
        // no earlier page.
        if(web.canGoBack()){
            web.goBack()
        }else{
            finish()
        }
    }

}
