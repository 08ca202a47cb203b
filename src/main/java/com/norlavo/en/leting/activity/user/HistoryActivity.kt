/*
 * Keeps the play history as a JSON array string under the "history" preference. record rewrites it
 * with the new item in front, and the screen reads it once in initView to fill a simple list. A
 * tap rebuilds a PlayAction with action MIC_START from the stored fields and posts it on EventBus,
 * leaving playback to whoever listens.
 */
package com.norlavo.en.leting.activity.user

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseTitleActivity
import com.norlavo.en.leting.event.PlayAction
import com.norlavo.en.leting.util.SharedPreferencesUtil
import org.greenrobot.eventbus.EventBus

/**
 * The audio played so far, newest first, once each; a tap plays it again.
 */
class HistoryActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
    }

    override fun initView() {
        setTitleText("播放历史")
        val list = read()
        val listView = findViewById<ListView>(R.id.history_list)
        listView.emptyView = findViewById(R.id.empty)
        // Rows and the list share indexes, so the click handler can take the entry at the tapped
        // position.
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.map { "${it.getString("title")} ${it.getString("name")}" })
        listView.setOnItemClickListener { _, _, position, _ ->
            val it = list[position]
            EventBus.getDefault().post(PlayAction(it.getLongValue("itemId"), it.getString("title"), it.getString("name"),
                    it.getString("url"), it.getString("cover"), "MIC_START"))
        }
    }

    companion object {
        /**
         * With no saved history, the default "[]" gives an empty list.
         */
        private fun read(): MutableList<JSONObject> =
                JSON.parseArray(SharedPreferencesUtil.getStringData("history", "[]"), JSONObject::class.java)

        /**
         * Puts a played item first in the history, dropping its earlier entry.
         */
        @JvmStatic
        fun record(action: PlayAction) {
            val list = read()
            // An entry counts as the same only when both itemId and url match, so the same item at
            // another url stays.
            list.removeAll { it.getLongValue("itemId") == action.itemId && it.getString("url") == action.url }
            list.add(0, JSON.toJSON(action) as JSONObject)
            SharedPreferencesUtil.saveData("history", JSON.toJSONString(list))
        }
    }
}
