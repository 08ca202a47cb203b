package com.norlavo.en.leting.util.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.norlavo.en.leting.util.ImageLoadUtil
import okhttp3.HttpUrl

/**
 * Shows HTML in a TextView; each <img> starts as an empty space and appears in place once it
 * has been downloaded, by showing the HTML again with the pictures loaded so far.
 */
class EasyImageGetter : Html.ImageGetter {

    private var tagHandler: Html.TagHandler? = null
    private var html = ""
    private lateinit var textView: TextView
    private val loaded = HashMap<String, Drawable>()
    private val requested = HashSet<String>()

    companion object {
        @JvmStatic
        fun create() = EasyImageGetter()
    }

    fun setTagHandler(handler: Html.TagHandler): EasyImageGetter {
        tagHandler = handler
        return this
    }

    fun loadHtml(html: String, textView: TextView) {
        this.html = html
        this.textView = textView
        textView.movementMethod = LinkMovementMethod.getInstance()
        show()
    }

    private fun show() {
        textView.text = Html.fromHtml(html, this, tagHandler)
    }

    override fun getDrawable(source: String): Drawable {
        loaded[source]?.let { return it }
        val url = HttpUrl.parse(source)
        if (url != null && requested.add(source)) {
            ImageLoadUtil.fetch(url) { bitmap ->
                val drawable = BitmapDrawable(textView.resources, bitmap)
                // Pictures wider than the text are scaled down to its width.
                val width = if (textView.width in 1 until bitmap.width) textView.width else bitmap.width
                drawable.setBounds(0, 0, width, bitmap.height * width / bitmap.width)
                loaded[source] = drawable
                show()
            }
        }
        return ColorDrawable()
    }
}
