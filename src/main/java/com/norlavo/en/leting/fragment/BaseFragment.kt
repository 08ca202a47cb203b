package com.norlavo.en.leting.fragment

import android.support.v4.app.Fragment
import android.view.View

open class BaseFragment : Fragment() {

    /**
     * The view from onCreateView; throws before it exists or after it is destroyed.
     */
    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this has no view")
    }
}
