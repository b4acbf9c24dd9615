// Stand-in for the app's backend (client API and geo API): two MockWebServers over TLS (client.example:8089 and geo.example:443 via a hosts file) answering from in-memory state.
package com.galrevan.pro.stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

internal fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply { for ((k, v) in pairs) add(k, gson.toJsonTree(v)) }
internal fun JsonObject.s(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
internal fun JsonObject.d(key: String): Double = s(key)?.toDoubleOrNull() ?: 0.0
internal fun JsonObject.arr(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

/** One request as the dispatcher saw it: path without the leading "/" (geo: without "/v1/"), and its decoded parameters. */
class Call(val path: String, val params: Map<String, String>, val files: Map<String, ByteArray> = emptyMap()) {
    operator fun get(key: String): String? = params[key]
    /** A JSON parameter (address, delivery_info, client_data, ...), parsed. */
    fun json(key: String): JsonElement? = params[key]?.takeIf { it.isNotBlank() }?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
}

/** A business error: answered as code [code] with [info] and, for some endpoints, a result. */
class ApiError(val info: String, val code: Int = StubServer.ERROR, val result: Any? = null, val http: Int = 200) : Exception(info)

class StubServer private constructor() {
    internal val seed: JsonObject = javaClass.getResourceAsStream("/seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }

    /** Tenant settings as the settings endpoint sends them; "FIRST_SCREEN" holds the screen type ("map" or "shop"). */
    val settings: MutableMap<String, String> = seed.getAsJsonObject("settings").entrySet().associateTo(ConcurrentHashMap()) { it.key to it.value.asString }
    /** The provider whose shop the first screen opens in every city; null: a tenant of several shops (the screen lists them). */
    @Volatile var firstScreenProviderId: String? = seed.arr("tariffs").first { it.s("for_shop") == "1" }.s("provider_id")
    /** Clients by phone. */
    val clients: MutableMap<String, Client> = ConcurrentHashMap()
    val orders = CopyOnWriteArrayList<Order>()
    /** Every request received, oldest first; each is added once answered, so what it changed is in place when a test sees it. */
    val received = CopyOnWriteArrayList<Call>()
    /** get_order_info polls per status step (new, car assigned, at place, executing, completed); 0 moves orders only by [advance]. */
    @Volatile var pollsPerStatus = 2
    /** Client API requests whose "appversion" header is older than this are answered with [OLD_VERSION]. */
    @Volatile var minAppVersion: String? = null

    internal val smsCodes = HashMap<String, String>()
    internal val updates = HashMap<String, PendingUpdate>()
    internal val offerRequests = HashMap<String, Call>()
    internal val cardRequests = HashMap<String, Client>()
    internal val reservations = HashMap<String, MutableMap<String, JsonObject>>()
    private var lastId = 1000L
    internal fun nextId() = ++lastId

    private val servers = mutableListOf<MockWebServer>()

    init {
        seedDemoClient()
    }

    fun smsCodeFor(phone: String): String? = synchronized(this) { smsCodes[phone] }

    fun order(id: Int): Order? = orders.firstOrNull { it.id == id }

    /** Moves an order [steps] status steps on (not past completed, not once rejected). */
    fun advance(orderId: Int, steps: Int = 1) = synchronized(this) { repeat(steps) { order(orderId)?.let { step(it) } } }

    fun stop() = servers.forEach { it.shutdown() }

    private fun dispatch(request: RecordedRequest): MockResponse {
        val call = parse(request)
        return try { answer(request, call) } finally { received += call }
    }

    private fun answer(request: RecordedRequest, call: Call): MockResponse {
        val geo = request.requestUrl?.encodedPath.orEmpty().startsWith("/v1/")
        val min = minAppVersion
        if (!geo && min != null && versionOf(request.getHeader("appversion")) < versionOf(min))
            return json(envelope(null, OLD_VERSION, "The app version is outdated"))
        val body = try {
            synchronized(this) {
                // not an API call: the page a completed order's order_report_link opens
                if (call.path == "order_report") return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(report(call["order_id"]))
                if (geo) geo(call) else envelope(client(call))
            }
        } catch (e: ApiError) {
            return json(envelope(e.result, e.code, e.info)).setResponseCode(e.http)
        }
        return json(body)
    }

    private fun versionOf(text: String?) = text.orEmpty().split('.').map { it.toIntOrNull() ?: 0 }.let { v ->
        (0 until 3).fold(0L) { sum, i -> sum * 10_000 + v.getOrElse(i) { 0 } }
    }

    private fun json(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    internal fun envelope(result: Any?, code: Int = 0, info: String = "OK") = obj("code" to code, "info" to info,
            "current_time" to now(), "currentTime" to now(), "result" to result)

    private fun parse(request: RecordedRequest): Call {
        val url = request.requestUrl!!
        val params = LinkedHashMap<String, String>()
        val files = LinkedHashMap<String, ByteArray>()
        url.queryParameterNames.forEach { params[it] = url.queryParameter(it).orEmpty() }
        val type = request.getHeader("Content-Type").orEmpty()
        val body = request.body.clone()
        if (type.startsWith("application/x-www-form-urlencoded")) {
            body.readUtf8().split('&').filter { it.isNotEmpty() }.forEach {
                val (k, v) = (it.split('=', limit = 2) + "").map { s -> URLDecoder.decode(s, "UTF-8") }
                params[k] = v
            }
        } else if (type.startsWith("multipart/")) {
            MultipartReader(body, type.substringAfter("boundary=").trim('"')).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1) ?: continue
                    if (part.headers["Content-Disposition"].orEmpty().contains("filename=")) files[name] = part.body.readByteArray()
                    else params[name] = part.body.readUtf8()
                }
            }
        }
        // the app URL-encodes these values itself before the form/query encoding
        for (key in DOUBLE_ENCODED) params[key]?.takeIf { Regex("%[0-9A-Fa-f]{2}").containsMatchIn(it) }?.let { v ->
            params[key] = runCatching { URLDecoder.decode(v, "UTF-8") }.getOrDefault(v)
        }
        return Call(url.encodedPath.removePrefix("/v1/").removePrefix("/"), params, files)
    }

    private fun seedDemoClient() {
        val demo = seed.getAsJsonObject("demo_client")
        val client = clientFor(demo.s("phone")!!)
        client.name = demo.s("name")!!; client.surname = demo.s("surname")!!; client.email = demo.s("email")!!
        client.balance = demo.d("balance"); client.bonus = demo.d("bonus")
        demo.getAsJsonArray("cards").forEach { client.cards += it.asString }
        demo.arr("addresses").forEach { a -> client.addresses += obj("id" to nextId(), "type" to a.s("type"), "address" to address { a.s(it) }) }
        val places = seed.arr("places")
        demo.getAsJsonArray("past_orders").map { it.asJsonArray }.forEachIndexed { i, o ->
            val points = listOf(places[o[1].asInt], places[o[2].asInt]).map { p ->
                obj("city_id" to p.s("city_id"), "city" to cityName(p.s("city_id")), "label" to p.s("label"), "street" to p.s("street"),
                        "house" to p.s("house"), "lat" to p.s("lat"), "lon" to p.s("lon"))
            }
            val order = newOrder(client, "1", tariff(o[0].asString)!!, JsonArray().apply { points.forEach { add(it) } }, "CASH", "",
                    now() * 1000 - (i + 1) * 86_400_000L)
            repeat(STATUSES.lastIndex) { step(order) }
            order.finishedAt = order.createdAt / 1000 + 1800
        }
    }

    companion object {
        const val ERROR = 2
        const val OLD_VERSION = 105
        const val CLIENT_PORT = 8089
        const val GEO_PORT = 443
        private val DOUBLE_ENCODED = listOf("address", "additional_options", "delivery_info", "comment", "except_car_models",
                "update_external_data", "status_group")

        /**
         * Starts the client API on [address]:[clientPort] and the geo API on [address]:[geoPort] (by default the address
         * the hosts file gives client.example), both over TLS with the
         * key in the PKCS12 [keystorePath] (defaults: the system properties stub.server.keystore / stub.server.password).
         */
        @JvmStatic @JvmOverloads
        fun start(keystorePath: String = System.getProperty("stub.server.keystore") ?: error("stub.server.keystore is not set"),
                  password: String = System.getProperty("stub.server.password", "changeit"),
                  clientPort: Int = CLIENT_PORT, geoPort: Int = GEO_PORT,
                  address: InetAddress = InetAddress.getByName("client.example")): StubServer {
            val keyStore = KeyStore.getInstance("PKCS12").apply { File(keystorePath).inputStream().use { load(it, password.toCharArray()) } }
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password.toCharArray()) }
            val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
            val stub = StubServer()
            val dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = stub.dispatch(request)
            }
            try {
                for (port in listOf(clientPort, geoPort)) stub.servers += MockWebServer().apply {
                    this.dispatcher = dispatcher
                    useHttps(tls.socketFactory, false)
                    start(address, port)
                }
            } catch (e: java.io.IOException) {
                // a port taken: release the one already bound
                stub.stop()
                throw e
            }
            return stub
        }
    }
}

/** Runs the stand-in until the process is stopped: args keystore path, password. */
fun main(args: Array<String>) {
    val server = StubServer.start(args.getOrNull(0) ?: "stubs/server/target/tls/server.p12", args.getOrNull(1) ?: "changeit",
            address = InetAddress.getLoopbackAddress())
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("stub server: https://client.example:${StubServer.CLIENT_PORT} and https://geo.example/v1/ on 127.0.0.1")
    Thread.currentThread().join()
}
