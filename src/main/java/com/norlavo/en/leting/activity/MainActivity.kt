/*
 * Hosts the home, radio and mine fragments in a ViewPager whose tabs come from a TabLayout, and
 * holds a binding to PlayerService from onCreate to onDestroy.
 */
package com.norlavo.en.leting.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseActivity
import com.norlavo.en.leting.adapter.HomePagerAdapter
import com.norlavo.en.leting.fragment.MineFragment
import com.norlavo.en.leting.fragment.radio.HomeFragment
import com.norlavo.en.leting.fragment.radio.RadioFragment
import com.norlavo.en.leting.service.PlayerService

/**
 * The three tabs; keeps PlayerService bound while it lives, so playback goes on across screens.
 */
class MainActivity : BaseActivity() {
    // PlayerService returns no binder: binding only keeps it alive.
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val pager = findViewById<ViewPager>(R.id.pager)
        // Fragments and tab titles are listed in the same order, so adding a tab means adding to
        // both lists.
        pager.adapter = HomePagerAdapter(supportFragmentManager,
            arrayListOf<Fragment>(HomeFragment(), RadioFragment(), MineFragment()), arrayListOf("首页", "电台", "我的"))
        // setupWithViewPager takes the tab labels from the pager's adapter, so the adapter has to
        // be set first.
        findViewById<TabLayout>(R.id.tab).setupWithViewPager(pager)
        // BIND_AUTO_CREATE creates the service if it is not running, and the binding keeps it
        // alive until unbound.
        bindService(Intent(this, PlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        // Unbinding here pairs with the bind in onCreate, so the activity does not leak the
        // connection.
        unbindService(connection)
        super.onDestroy()
    }
}
