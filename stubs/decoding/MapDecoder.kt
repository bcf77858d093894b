// Stand-in for the Map-to-object decoding helpers the Firebase data sources use (not served): a
// kotlinx.serialization Decoder over the plain values a Realtime Database or Firestore snapshot
// holds (maps, lists, strings, numbers, booleans, Instants), so @Serializable classes can be read
// from them. It is a JsonDecoder too, so serializers that read a value's JSON tree (content-based
// polymorphic ones) work on it.
package decoding

import kotlinx.datetime.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Decodes [map] as the root object. With [ignoreUnknownProperties] false, a key that the target
 * class does not declare fails decoding. A missing nullable property without a default decodes as
 * null.
 */
@OptIn(ExperimentalSerializationApi::class)
class MapDecoder(
    map: Map<String, Any?>,
    serializersModule: SerializersModule = EmptySerializersModule(),
    ignoreUnknownProperties: Boolean = false,
) : ValueDecoder(map, serializersModule, ignoreUnknownProperties)

/**
 * Decodes one value of any shape (a map, a list or a single value); structures open a decoder over
 * the map or list the value holds.
 */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
open class ValueDecoder(
    private val value: Any?,
    final override val serializersModule: SerializersModule = EmptySerializersModule(),
    internal val ignoreUnknownProperties: Boolean = false,
) : AbstractDecoder(), JsonDecoder {

    /** Decodes what a serializer picks from [decodeJsonElement], with the same module and rule for unknown keys. */
    override val json: Json by lazy {
        Json {
            serializersModule = this@ValueDecoder.serializersModule
            ignoreUnknownKeys = ignoreUnknownProperties
        }
    }

    /** The value the next decode call reads, as a JSON tree. */
    override fun decodeJsonElement(): JsonElement = current().toJsonElement()

    private fun Any?.toJsonElement(): JsonElement =
        when (this) {
            null -> JsonNull
            is JsonElement -> this
            is String -> JsonPrimitive(this)
            is Number -> JsonPrimitive(this)
            is Boolean -> JsonPrimitive(this)
            is Map<*, *> -> JsonObject(entries.associate { (key, item) -> key.toString() to item.toJsonElement() })
            is Iterable<*> -> JsonArray(map { it.toJsonElement() })
            is Array<*> -> JsonArray(map { it.toJsonElement() })
            is Enum<*> -> JsonPrimitive(name)
            else -> JsonPrimitive(toString())
        }

    /** The value the next decode call reads. */
    internal open fun current(): Any? = value

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = CompositeDecoder.DECODE_DONE

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        val current = current()
        return when (descriptor.kind) {
            StructureKind.LIST -> ListDecoder(current.asList(descriptor), serializersModule, ignoreUnknownProperties)
            StructureKind.MAP -> EntriesDecoder(current.asMap(descriptor), serializersModule, ignoreUnknownProperties)
            is PolymorphicKind -> ClassDecoder(current.asMap(descriptor), serializersModule, ignoreUnknownProperties, true)
            else -> ClassDecoder(current.asMap(descriptor), serializersModule, ignoreUnknownProperties, false)
        }
    }

    override fun decodeNotNullMark(): Boolean = current() != null

    override fun decodeNull(): Nothing? = null

    override fun decodeInline(descriptor: SerialDescriptor) = this

    override fun decodeValue(): Any = current() ?: throw SerializationException("Unexpected null value")

    override fun decodeString(): String =
        when (val value = decodeValue()) {
            is String -> value
            is Enum<*> -> value.name
            else -> value.toString()
        }

    override fun decodeBoolean(): Boolean =
        when (val value = decodeValue()) {
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull() ?: throw SerializationException("'$value' is not a boolean")
            else -> throw SerializationException("'$value' is not a boolean")
        }

    private fun decodeNumber(): Number =
        when (val value = decodeValue()) {
            is Number -> value
            is Instant -> value.toEpochMilliseconds()
            is String -> value.toLongOrNull() ?: value.toDoubleOrNull()
                ?: throw SerializationException("'$value' is not a number")
            else -> throw SerializationException("'$value' is not a number")
        }

    override fun decodeLong(): Long = decodeNumber().toLong()

    override fun decodeInt(): Int = decodeNumber().toInt()

    override fun decodeShort(): Short = decodeNumber().toShort()

    override fun decodeByte(): Byte = decodeNumber().toByte()

    override fun decodeDouble(): Double = decodeNumber().toDouble()

    override fun decodeFloat(): Float = decodeNumber().toFloat()

    override fun decodeChar(): Char = decodeString().single()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        val name = decodeString()
        val index = enumDescriptor.getElementIndex(name)
        if (index == CompositeDecoder.UNKNOWN_NAME) {
            throw SerializationException("'$name' is not a value of ${enumDescriptor.serialName}")
        }
        return index
    }

    private fun Any?.asMap(descriptor: SerialDescriptor): Map<String, Any?> =
        when (this) {
            is Map<*, *> -> entries.associate { (key, value) -> key.toString() to value }
            else -> throw SerializationException("Expected a map for ${descriptor.serialName}, got $this")
        }

    private fun Any?.asList(descriptor: SerialDescriptor): List<Any?> =
        when (this) {
            is List<*> -> this
            is Collection<*> -> toList()
            is Array<*> -> toList()
            // A database list whose keys are not 0..n arrives as a map; its values are the items.
            is Map<*, *> -> values.toList()
            else -> throw SerializationException("Expected a list for ${descriptor.serialName}, got $this")
        }
}

@OptIn(ExperimentalSerializationApi::class)
private class ClassDecoder(
    private val map: Map<String, Any?>,
    serializersModule: SerializersModule,
    ignoreUnknownProperties: Boolean,
    private val polymorphic: Boolean,
) : ValueDecoder(map, serializersModule, ignoreUnknownProperties) {
    private var index = 0
    private var currentValue: Any? = null

    override fun current(): Any? = currentValue

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        if (polymorphic) {
            // A polymorphic value is read as its type name, then the object itself.
            return when (index++) {
                0 -> { currentValue = map["type"] ?: descriptor.serialName; 0 }
                1 -> { currentValue = map; 1 }
                else -> CompositeDecoder.DECODE_DONE
            }
        }
        if (index == 0 && !ignoreUnknownProperties) {
            val unknown = map.keys.filter { descriptor.getElementIndex(it) == CompositeDecoder.UNKNOWN_NAME }
            if (unknown.isNotEmpty()) {
                throw SerializationException("Unknown properties $unknown for ${descriptor.serialName}")
            }
        }
        while (index < descriptor.elementsCount) {
            val elementIndex = index++
            val name = descriptor.getElementName(elementIndex)
            if (map.containsKey(name)) {
                currentValue = map[name]
                // A stored null for a property with a default keeps the default.
                if (currentValue == null && descriptor.isElementOptional(elementIndex)) continue
                return elementIndex
            }
            if (!descriptor.isElementOptional(elementIndex) && descriptor.getElementDescriptor(elementIndex).isNullable) {
                currentValue = null
                return elementIndex
            }
        }
        return CompositeDecoder.DECODE_DONE
    }
}

@OptIn(ExperimentalSerializationApi::class)
private class ListDecoder(
    private val list: List<Any?>,
    serializersModule: SerializersModule,
    ignoreUnknownProperties: Boolean,
) : ValueDecoder(list, serializersModule, ignoreUnknownProperties) {
    private var index = 0
    private var currentValue: Any? = null

    override fun current(): Any? = currentValue

    override fun decodeCollectionSize(descriptor: SerialDescriptor): Int = list.size

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        if (index >= list.size) return CompositeDecoder.DECODE_DONE
        currentValue = list[index]
        return index++
    }
}

@OptIn(ExperimentalSerializationApi::class)
private class EntriesDecoder(
    map: Map<String, Any?>,
    serializersModule: SerializersModule,
    ignoreUnknownProperties: Boolean,
) : ValueDecoder(map, serializersModule, ignoreUnknownProperties) {
    private val entries = map.entries.toList()
    private var index = 0
    private var currentValue: Any? = null

    override fun current(): Any? = currentValue

    override fun decodeCollectionSize(descriptor: SerialDescriptor): Int = entries.size

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        if (index >= entries.size * 2) return CompositeDecoder.DECODE_DONE
        val entry = entries[index / 2]
        currentValue = if (index % 2 == 0) entry.key else entry.value
        return index++
    }
}
