// Stand-in for the app's own backend (its REST APIs, the OAuth token endpoint and the callable
// functions): one small HTTP server on 127.0.0.1 whose answers are computed from BackendState.
package backend

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Start with [start] (port: system property satellite.backend.port, default 8089), before the
 * App. Starting sets satellite.backend.url (the one setting the app's network wiring reads) and
 * satellite.remoteconfig.file (the app's base URLs), and loads the file named by
 * satellite.backend.state. Tests read and change [state] under `synchronized(Backend.state)`.
 */
object Backend {

    val state = BackendState()

    private var server: HttpServer? = null

    /** Where the app reaches this server, without a trailing "/". */
    val baseUrl: String
        get() = System.getProperty("satellite.backend.url", "http://127.0.0.1:8089").trimEnd('/')

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = System.getProperty("satellite.backend.port")?.toIntOrNull() ?: 8089): Backend {
        if (server != null) return this
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newCachedThreadPool { Thread(it, "satellite-backend").apply { isDaemon = true } }
        http.createContext("/") { exchange -> Routes.dispatch(Call(exchange)) }
        http.start()
        server = http
        if (System.getProperty("satellite.backend.url") == null) {
            System.setProperty("satellite.backend.url", "http://127.0.0.1:${http.address.port}")
        }
        writeRemoteConfig()
        System.getProperty("satellite.backend.state")?.let { load(File(it)) } ?: Projection.seedWhenReady()
        return this
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Replaces the state with the one in [file] (format: README, "Backend state file"). */
    @JvmStatic
    fun load(file: File) = load(file.readText())

    @JvmStatic
    fun load(json: String) {
        synchronized(state) { StateFile.read(Json.parseToJsonElement(json).jsonObject, state) }
        Projection.seedWhenReady()
    }

    /**
     * Waits until the state loaded last stands in the Firebase stand-ins (that is once the app has
     * created its satellite FirebaseApp); false after [timeoutMillis].
     */
    @JvmStatic
    @JvmOverloads
    fun awaitSeeded(timeoutMillis: Long = 10_000): Boolean = Projection.awaitSeeded(timeoutMillis)

    /**
     * Forgets every account, channel, token and record, and the app's Firebase it wrote to (the
     * Firebase stand-ins keep their data; a new process, as in a test, makes a new app).
     */
    @JvmStatic
    fun reset() = synchronized(state) {
        state.clear()
        Projection.forgetFirebase()
    }

    /** A custom token the Auth stand-in accepts for the account of [email] (null if there is none). */
    @JvmStatic
    fun customTokenFor(email: String): String? =
        synchronized(state) { state.accountByEmail(email)?.let { state.openSession(it) } }

    /**
     * Registers a call of the line [channelId] (what the telephony backend learns when a call is
     * set up): the call database entry the transfer reads and the AI state of the call. An id
     * containing "out" is an outgoing call.
     */
    @JvmStatic
    fun registerCall(callId: String, channelId: String) = synchronized(state) { LineEndpoints.registerCall(callId, channelId) }

    /**
     * Points every Remote Config base URL key (API_*, ORGANISATION_SERVICE_BASE_URL) at this
     * server, keeping the path of its default; API_TRACKING_URL gets "/tracking". A Remote Config
     * file already named by the property keeps its values: a merged copy is written beside it.
     */
    private fun writeRemoteConfig() {
        val values = linkedMapOf<String, String>()
        System.getProperty("satellite.remoteconfig.file")?.let { File(it) }?.takeIf { it.isFile }?.let { file ->
            if (file.name.endsWith(".json")) {
                Json.parseToJsonElement(file.readText()).jsonObject.forEach { (key, value) ->
                    values[key] = (value as? JsonPrimitive)?.content ?: value.toString()
                }
            } else {
                java.util.Properties().apply { file.reader().use { load(it) } }
                    .let { properties -> properties.stringPropertyNames().forEach { values[it] = properties.getProperty(it) } }
            }
        }
        for ((key, url) in Paths.remoteConfigUrls(baseUrl)) values.putIfAbsent(key, url)
        val file = File.createTempFile("satellite-remoteconfig", ".json").apply { deleteOnExit() }
        file.writeText(JsonObject(values.mapValues { JsonPrimitive(it.value) }).toString())
        System.setProperty("satellite.remoteconfig.file", file.path)
    }
}
