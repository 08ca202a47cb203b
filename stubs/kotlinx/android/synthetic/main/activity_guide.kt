// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_guide: the plugin
// does not run under Maven.
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import android.widget.TextView
import com.norlavo.en.leting.R

val Activity.time: TextView get() = findViewById(R.id.time)
