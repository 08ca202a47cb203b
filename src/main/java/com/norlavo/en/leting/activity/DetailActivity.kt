package com.norlavo.en.leting.activity

import android.os.Bundle
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseActivity
import com.norlavo.en.leting.http.DetailService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.ItemDetailInfo
import com.norlavo.en.leting.util.image.DetailTagHandler
import com.norlavo.en.leting.util.image.EasyImageGetter
import kotlinx.android.synthetic.main.activity_detail.*

class DetailActivity : BaseActivity() {

    private var contentId : Long = 0
    private var detailService: DetailService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        initView()
    }

    private fun initView() {
        bar_title.text = "详情"
        contentId = intent.getLongExtra("id", 0)

        detailService = DetailService()

        back.setOnClickListener {
            onBackPressed()
        }

        detailService?.getDetail(contentId, object :BaseCallBack(){
            override fun success(obj: Any?) {
                var item = parseObjSimple(obj, ItemDetailInfo::class.java)
                item?.let {
                    at_title.text = it.contentTitle
                    read.text = "${it.count} 阅读      ${it.publishDate}"
                    EasyImageGetter.create()
                        .setTagHandler(DetailTagHandler(this@DetailActivity))
                        .loadHtml(it.contentDetail ?:"", content)
                }
            }

            override fun error(code: Int, msg: String) {
            }

        })

    }
}
