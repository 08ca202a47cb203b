package com.norlavo.en.leting.util.image

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import com.norlavo.en.leting.util.AppUtil
import org.xml.sax.XMLReader

/**
 * Once the whole document is read (Html hands the closing html tag to the tag handler), makes each
 * picture tappable: a tap opens its address outside the app.
 */
class DetailTagHandler(private val context: Context) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (opening || !tag.equals("html", true)) return
        for (image in output.getSpans(0, output.length, ImageSpan::class.java)) {
            output.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AppUtil.toOutsideWeb(context, image.source ?: "")
                }
            }, output.getSpanStart(image), output.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
