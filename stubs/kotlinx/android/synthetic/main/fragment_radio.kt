// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_radio: the plugin
// does not run under Maven.
package kotlinx.android.synthetic.main.fragment_radio

import android.support.design.chip.ChipGroup
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.norlavo.en.leting.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.rcv: RecyclerView get() = view!!.findViewById(R.id.rcv)
val Fragment.hot_rcv: RecyclerView get() = view!!.findViewById(R.id.hot_rcv)
val Fragment.refresh: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh)
val Fragment.flow: ChipGroup get() = view!!.findViewById(R.id.flow)
