/*
 * Shows one finance article: the title and date come from the launching intent, and the view count
 * and HTML body come from a FinanceService detail request keyed by the "id" extra. The request
 * starts in initView, which onCreate calls once after setting the layout. Its success callback
 * fills the read line and renders the HTML into the content view.
 */
package com.norlavo.en.leting.activity

import android.os.Bundle
import android.util.ArrayMap
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseActivity
import com.norlavo.en.leting.http.FinanceService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.FinanceDetail
import com.norlavo.en.leting.util.DateUtil
import com.norlavo.en.leting.util.image.DetailTagHandler
import com.norlavo.en.leting.util.image.EasyImageGetter
import kotlinx.android.synthetic.main.activity_detail.*
import java.util.Date

class FinanceDetailActivity : BaseActivity() {
    private var contentId : Long = 0
    private var detailService: FinanceService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        initView()
    }

    private fun initView() {
        bar_title.text = "详情"
        contentId = intent.getLongExtra("id", 0)
        at_title.text = intent.getStringExtra("title")
        // A missing "date" extra falls back to the moment the screen opens, so the read line then
        // shows the current time.
        var time = intent.getLongExtra("date", System.currentTimeMillis())

        detailService = FinanceService()

        back.setOnClickListener {
            onBackPressed()
        }
        var param = ArrayMap<String,Any>()
        param.put("infoId", contentId)
        detailService?.getDetail(param, object : BaseCallBack(){
            override fun success(obj: Any?) {
                // If the result cannot be turned into FinanceDetail, parseObjSimple returns null
                // and the fields stay as the layout left them.
                parseObjSimple(obj, FinanceDetail::class.java)?.let {
                    read.text = "${it.browseNumber} 阅读      ${DateUtil.getTime(Date(time))}"
                    EasyImageGetter.create()
                        .setTagHandler(DetailTagHandler(this@FinanceDetailActivity))
                        .loadHtml(it.content ?: "", content)
                }
            }

            override fun error(code: Int, msg: String) {
            }

        })

    }
}
