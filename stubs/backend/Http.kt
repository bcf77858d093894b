// Stand-in for the app's backend: one HTTP request and its answer (JSON, text, bytes, form and
// multipart bodies), and the JSON helpers the endpoints share.
package backend

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/** Ends a request with [status]; the body is {"code": status, "message": message}. */
internal class HttpFailure(val status: Int, message: String) : Exception(message)

internal class Call(private val exchange: HttpExchange) {

    val method: String = exchange.requestMethod.uppercase()

    /** Decoded path segments, without empty ones ("/a/b%40c/" gives ["a", "b@c"]). */
    val segments: List<String> = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map(::decode)

    val query: Map<String, String> = form(exchange.requestURI.rawQuery.orEmpty())

    /** Filled by the route that matched: its {name} segments. */
    val params = mutableMapOf<String, String>()

    val body: ByteArray by lazy { exchange.requestBody.use { it.readBytes() } }

    val text: String get() = body.decodeToString()

    val json: JsonObject
        get() = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrElse { throw HttpFailure(400, "JSON object expected") }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun param(name: String): String = params.getValue(name)

    /** An application/x-www-form-urlencoded body. */
    val formBody: Map<String, String> get() = form(text)

    /** The parts of a multipart/form-data body: name -> bytes (text parts decode with decodeToString()). */
    val parts: Map<String, ByteArray>
        get() {
            val boundary = header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
                ?.takeIf { it.isNotEmpty() } ?: throw HttpFailure(400, "multipart body expected")
            // ISO-8859-1 keeps one char per byte, so the file bytes survive the split unchanged.
            val raw = String(body, Charsets.ISO_8859_1)
            return raw.split("--$boundary").drop(1).filterNot { it.startsWith("--") }.associate { part ->
                val headers = part.substringBefore("\r\n\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty()
                name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }
        }

    fun respond(status: Int, bytes: ByteArray, contentType: String) {
        exchange.responseHeaders.set("Content-Type", contentType)
        if (status == 204) {
            exchange.sendResponseHeaders(204, -1)
        } else {
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    fun respond(json: JsonElement, status: Int = 200) =
        respond(status, json.toString().toByteArray(), "application/json; charset=utf-8")

    fun respondText(text: String, status: Int = 200) =
        respond(status, text.toByteArray(), "text/plain; charset=utf-8")

    /** A success without content (Retrofit's Unit answers read an empty body). */
    fun ok() = respond(200, ByteArray(0), "application/json; charset=utf-8")

    fun redirect(location: String) {
        exchange.responseHeaders.set("Location", location)
        respond(302, ByteArray(0), "text/plain")
    }

    private companion object {
        fun decode(value: String): String = URLDecoder.decode(value.replace("+", "%2B"), Charsets.UTF_8)

        fun form(raw: String): Map<String, String> =
            raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
                URLDecoder.decode(pair.substringBefore('='), Charsets.UTF_8) to
                    URLDecoder.decode(pair.substringAfter('=', ""), Charsets.UTF_8)
            }
    }
}

/** Kotlin values (Map, List, String, Number, Boolean, null, JsonElement) as JSON. */
internal fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJson(v) })
    is Iterable<*> -> JsonArray(value.map(::toJson))
    is Array<*> -> JsonArray(value.map(::toJson))
    else -> JsonPrimitive(value.toString())
}

internal fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = toJson(mapOf(*pairs)) as JsonObject

/** JSON as the plain values the Firebase stand-ins store (Map, List, String, Long, Double, Boolean). */
internal fun JsonElement.plain(): Any? = when (this) {
    is JsonNull -> null
    is JsonObject -> mapValues { it.value.plain() }
    is JsonArray -> map { it.plain() }
    is JsonPrimitive -> if (isString) content else booleanOrNull ?: longOrNull ?: doubleOrNull ?: content
}

internal fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

internal fun JsonObject.objects(key: String): List<JsonObject> = (get(key) as? JsonArray).orEmpty().map { it.jsonObject }

internal fun JsonObject.strings(key: String): List<String> = (get(key) as? JsonArray).orEmpty().map { (it as JsonPrimitive).content }

internal fun JsonObject.flag(key: String): Boolean? = (get(key) as? JsonPrimitive)?.booleanOrNull

internal fun JsonObject.requireString(key: String): String =
    string(key)?.takeIf { it.isNotBlank() } ?: throw HttpFailure(400, "$key is missing")
