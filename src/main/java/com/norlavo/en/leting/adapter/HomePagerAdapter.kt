/*
 * Supplies a fixed list of fragments to a ViewPager, one page per fragment in list order, with
 * optional page titles.
 */
package com.norlavo.en.leting.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class HomePagerAdapter(fm: FragmentManager?, private val fragments: ArrayList<Fragment>, private val titles: ArrayList<String>?) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * When titles is null every page gets an empty title; otherwise titles needs an entry for each
     * fragment position.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        if (titles != null) {
            return titles[position]
        }
        return ""
    }

}
