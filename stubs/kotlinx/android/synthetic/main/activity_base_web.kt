// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_base_web: the plugin
// does not run under Maven.
package kotlinx.android.synthetic.main.activity_base_web

import android.app.Activity
import android.widget.ProgressBar
import com.norlavo.en.leting.R
import com.tencent.smtt.sdk.WebView

val Activity.web: WebView get() = findViewById(R.id.web)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
