package com.norlavo.en.leting.event

/**
 * A play request on EventBus: action is MIC_START, MIC_PAUSE or MIC_STOP.
 */
class PlayAction(val itemId: Long, val title: String, val name: String, val url: String, val cover: String, var action: String)
