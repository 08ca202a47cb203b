/*
 * Calls the app's request classes against the local test server and checks what reaches the
 * callback: page data on success, or a code and message on failure. callBack stores either outcome
 * in the test's fields. answered() turns true on both, because success also sets msg, to an empty
 * string. A second request in one test must set msg back to null first, or the wait ends at once.
 */
package com.norlavo.en.leting.net

import android.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.norlavo.en.leting.TestServer
import com.norlavo.en.leting.http.DetailService
import com.norlavo.en.leting.http.FinanceService
import com.norlavo.en.leting.http.RadioService
import com.norlavo.en.leting.net.entity.radio.AudioPlayInfo
import com.norlavo.en.leting.net.entity.radio.TypeAudioInfo
import com.norlavo.en.leting.waitUntil
import com.tjkx.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetTest {
    private var result: Any? = null
    private var code = 0
    private var msg: String? = null
    private val callBack = object : BaseCallBack() {
        override fun success(obj: Any?) {
            result = obj
            msg = ""
        }

        override fun error(code: Int, msg: String) {
            this@NetTest.code = code
            this@NetTest.msg = msg
        }
    }

    private fun answered(): Boolean = msg != null

    /**
     * Serializes the result back to JSON and reads its datas array as the given class, whatever
     * object type the call produced.
     */
    private fun <T> datas(clazz: Class<T>): List<T> =
        JSON.parseArray(JSON.parseObject(JSON.toJSONString(result)).getString("datas"), clazz)

    @Before
    fun setUp() {
        TestServer.start()
    }

    @Test
    fun radioServiceListsPageByCodeAndCategory() {
        RadioService().getTypeListAudio("bbc", 1, callBack)
        waitUntil(::answered)
        assertEquals(listOf("Kindness", "Space tourism"), datas(AudioPlayInfo::class.java).map { it.title })

        msg = null
        RadioService().getTypeDetailList("life", callBack)
        waitUntil(::answered)
        assertEquals(listOf(201L, 202L), datas(TypeAudioInfo::class.java).map { it.id })
    }

    @Test
    fun failedEnvelopeGivesItsCodeAndMessage() {
        DetailService().getDetail(9, callBack)
        waitUntil(::answered)
        assertEquals(404 to "内容不存在", code to msg)
    }

    @Test
    fun failedEnvelopeWithoutMessageGivesDefaultText() {
        FinanceService().getDetail(ArrayMap<String, Any>().apply { put("infoId", 9) }, callBack)
        waitUntil(::answered)
        // This envelope carries resultCode 404 and no message, so the text is the client's
        // default.
        assertEquals(404 to "获取失败", code to msg)
    }

    @Test
    fun httpErrorGivesStatusCodeAndMessage() {
        // When the server finds nothing for the id, it answers a plain HTTP 404 with no envelope.
        RadioService().getDetailAudio(9, callBack)
        waitUntil(::answered)
        assertEquals(404, code)
        assertTrue(msg!!.isNotEmpty())
    }

    @Test
    fun noServerOrUnreadableAnswerGiveOwnCodeAndMessage() {
        val server = System.getProperty("leting.server")
        // Binding port 0 and closing the socket gives a free port where nothing listens, so the
        // request cannot connect; the old setting is restored even if the wait throws.
        System.setProperty("leting.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        try {
            RadioService().getHot(callBack)
            waitUntil(::answered)
        } finally {
            System.setProperty("leting.server", server)
        }
        assertEquals(-1 to "网络连接失败", code to msg)
        // A JSONException fed to a BaseObserver stands for an unparseable body and should come out
        // as code -2.
        Observable.error<String>(JSONException()).subscribe(object : BaseObserver<String>() {
            override fun success(result: String) {}

            override fun error(code: Int, e: String) {
                callBack.error(code, e)
            }
        })
        assertEquals(-2 to "数据解析失败", code to msg)
    }
}
