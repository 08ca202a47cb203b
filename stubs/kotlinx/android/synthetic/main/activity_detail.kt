// A stand-in for the Kotlin Android Extensions' synthetic views of layout activity_detail: that
// plugin does not run under Maven.
package kotlinx.android.synthetic.main.activity_detail

import android.app.Activity
import android.widget.TextView
import com.norlavo.en.leting.R

val Activity.bar_title: TextView get() = findViewById(R.id.bar_title)
val Activity.back: TextView get() = findViewById(R.id.back)
val Activity.at_title: TextView get() = findViewById(R.id.at_title)
val Activity.read: TextView get() = findViewById(R.id.read)
val Activity.content: TextView get() = findViewById(R.id.content)
