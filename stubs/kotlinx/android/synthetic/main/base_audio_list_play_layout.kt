// Stand-in for the Kotlin Android Extensions synthetic views of layout base_audio_list_play_layout:
// the plugin does not run under Maven.
package kotlinx.android.synthetic.main.base_audio_list_play_layout

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.norlavo.en.leting.R
import com.norlavo.en.leting.widget.CircleImageView
import com.norlavo.en.leting.widget.ProgressLoadView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each read calls findViewById afresh, whereas the plugin's synthetic properties cache the views
 * they find per activity.
 */
val Activity.rcv: RecyclerView get() = findViewById(R.id.rcv)
val Activity.refresh: SmartRefreshLayout get() = findViewById(R.id.refresh)
val Activity.play_iv: CircleImageView get() = findViewById(R.id.play_iv)
val Activity.control: ImageView get() = findViewById(R.id.control)
val Activity.play_progress: ProgressLoadView get() = findViewById(R.id.play_progress)
val Activity.play_title: TextView get() = findViewById(R.id.play_title)
val Activity.play_time: TextView get() = findViewById(R.id.play_time)
