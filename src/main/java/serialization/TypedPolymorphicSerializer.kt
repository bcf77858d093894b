package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Decodes a polymorphic JSON value with the deserializer that [selectDeserializer] picks for the
 * value of its "type" field.
 */
abstract class TypedPolymorphicSerializer<T : Any, K>(baseClass: KClass<T>) :
    JsonContentPolymorphicSerializer<T>(baseClass) {

    abstract fun selectDeserializer(element: K): DeserializationStrategy<T>

    /**
     * A value without a "type" field throws NoSuchElementException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<T> =
        selectDeserializer(element.jsonObject.getValue("type").jsonPrimitive.content as K)
}
