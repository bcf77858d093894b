// Stand-in for Firebase Cloud Functions: the JSON form of the data and results of callable
// functions (maps, lists, strings, numbers, booleans and null).
package com.google.firebase.functions

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

internal object CallableJson {

    fun parse(text: String): JsonElement = Json.parseToJsonElement(text)

    fun encode(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Enum<*> -> JsonPrimitive(value.name)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to encode(v) })
        is Iterable<*> -> JsonArray(value.map { encode(it) })
        is Array<*> -> JsonArray(value.map { encode(it) })
        else -> throw IllegalArgumentException("Object cannot be encoded in JSON: $value")
    }

    /** Objects as Maps, arrays as Lists, whole numbers as Int (or Long), other numbers as Double. */
    fun decode(element: JsonElement?): Any? = when (element) {
        null, JsonNull -> null
        is JsonObject -> element.entries.associateTo(LinkedHashMap()) { (k, v) -> k to decode(v) }
        is JsonArray -> element.mapTo(ArrayList()) { decode(it) }
        is JsonPrimitive -> when {
            element.isString -> element.content
            element.booleanOrNull != null -> element.booleanOrNull
            else -> element.content.toIntOrNull() ?: element.content.toLongOrNull() ?: element.content.toDouble()
        }
    }
}
