package com.norlavo.en.leting.event

/**
 * What is playing, posted by PlayerService; now and count are seconds.
 */
class PlayItemInfo(val itemId: Long, val title: String, val name: String, val url: String, val cover: String, val action: String,
                   val now: Long, val count: Long)
