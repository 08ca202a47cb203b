/*
 * A stand-in for the app's servers (the URLConfig hosts, the start-up config and the crash flag),
 * which can't be had here. It answers the paths the net.service interfaces declare from the
 * made-up data in data.json and serves the files under files/, on a loopback port chosen at run
 * time; the app reaches it through the leting.server setting. Pages count from 0.
 */
package stubs.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class AppServer {
    private val data = JSON.parseObject(AppServer::class.java.getResourceAsStream("/server/data.json")!!.reader().readText())
    @Volatile private var config = """{"success":false}"""
    @Volatile private var crash = false
    @Volatile private var empty = false

    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { answer(it) }
        s.executor = Executors.newCachedThreadPool()
        s.start()
        return "http://127.0.0.1:${s.address.port}"
    }

    fun setConfig(json: String) {
        config = json
    }

    fun setCrash(flag: Boolean) {
        crash = flag
    }

    /** While set, every list in the data is answered as empty. */
    fun setEmpty(flag: Boolean) {
        empty = flag
    }

    private fun list(name: String) = if (empty) emptyList() else data.getJSONArray(name).map { it as JSONObject }

    /** One page of list: page from 0, size from sizeKey (10 when not given). */
    private fun page(list: List<JSONObject>, q: Map<String, String>, sizeKey: String = "rows"): List<JSONObject> {
        val size = q[sizeKey]?.toIntOrNull() ?: PAGE_SIZE
        return list.drop((q["page"]?.toIntOrNull() ?: 0) * size).take(size)
    }

    private fun datas(v: Any) = mapOf("datas" to v)

    private fun ok2(v: Any?) = mapOf("success" to true, "statusCode" to 200, "message" to "ok", "data" to v)

    private fun ok3(v: Any?) = mapOf("success" to true, "resultCode" to 0, "model" to v)

    private fun answer(ex: HttpExchange) {
        val q = params(ex.requestURI.rawQuery) + params(ex.requestBody.reader().readText())
        val id = q["id"]?.toLongOrNull()
        val path = ex.requestURI.path
        // The start-up config goes out as set, so it may also be empty or not JSON at all.
        if (path == "/getAppConfig.php") return send(ex, 200, config.toByteArray(), "application/json;charset=utf-8")
        val body: Any? = when (path) {
            "/radio/itemTypes" -> datas(list("itemTypes"))
            "/radio/hot" -> datas(list("stations").filter { it.getBooleanValue("hot") })
            "/radio/typeList" -> datas(page(list("audios").filter { it["code"] == q["code"] }, q))
            "/radio/recommend" -> datas(list("audios").filter { it.getBooleanValue("recommend") })
            "/radio/moreTypes" -> datas(list("moreTypes"))
            "/radio/typeDetailList" -> datas(list("topics").filter { it["category"] == q["category"] })
            "/radio/detailAudio" -> list("topics").find { it.getLong("id") == id }
                ?.let { datas(list("audios").filter { a -> a.getLong("menuId") == id }) }
            "/radio/radioList" -> datas(list("stations").filter { it["code"] == q["code"] })
            "/bmh/videoList" -> datas(page(list("bmhVideos"), q))
            "/api/app/content/top" -> ok2(list("articles").filter { it.getBooleanValue("top") })
            "/api/app/content/hots" -> ok2(list("articles").filter { it.getLong("channelId") == id }.take(q["rows"]?.toIntOrNull() ?: PAGE_SIZE))
            "/api/app/content/other" -> ok2(page(list("articles").filter { it.getLong("channelId") == id }, q))
            "/api/app/content/detail" -> list("articles").find { it.getLong("id") == id }?.let { ok2(it) }
                ?: mapOf("success" to false, "statusCode" to 404, "message" to "内容不存在")
            "/api/app/video/list" -> ok2(page(list("tvVideos"), q, "pageSize"))
            "/fn/info" -> ok3(page(list("fnInfos"), q))
            "/fn/detail" -> list("fnInfos").find { it.getString("id") == q["infoId"] }?.let { ok3(it) }
                ?: mapOf("success" to false, "resultCode" to 404)
            "/fn/videos" -> ok3(page(list("fnVideos"), q))
            "/crash/live.json.txt" -> mapOf("crash" to crash)
            else -> null
        }
        val file = if (path.startsWith("/files/")) AppServer::class.java.getResourceAsStream("/server$path")?.readBytes() else null
        when {
            body != null -> send(ex, 200, JSON.toJSONString(body).toByteArray(), "application/json;charset=utf-8")
            file != null -> send(ex, 200, file, TYPES[path.substringAfterLast('.')] ?: "application/octet-stream")
            else -> send(ex, 404, """{"message":"not found"}""".toByteArray(), "application/json")
        }
    }

    private fun params(s: String?): Map<String, String> = s.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PAGE_SIZE = 10
        private val TYPES = mapOf("png" to "image/png", "mp3" to "audio/mpeg", "mp4" to "video/mp4",
            "apk" to "application/vnd.android.package-archive")
    }
}
