// Part of the Firebase Realtime Database and Cloud Firestore stand-ins: turns the app's objects into
// plain values (maps, lists, strings, numbers, booleans) and plain values back into the app's classes.
package com.google.firebase.database

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializerOrNull

internal object ClassMapper {

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    /**
     * Plain form of [value]: maps, collections and objects (through their getters and public fields)
     * become maps and lists, enums their name, whole numbers Long and other numbers Double. [special]
     * may keep or convert a value first (it answers null for values it leaves alone).
     */
    fun toPlain(value: Any?, special: (Any) -> Any? = { null }): Any? {
        if (value == null) return null
        special(value)?.let { return it }
        // Short and Byte numbers, chars, arrays and non-String map keys are all converted here,
        // where Firebase's mapper throws a DatabaseException for each.
        return when (value) {
            is String, is Boolean -> value
            is Int, is Long, is Short, is Byte -> (value as Number).toLong()
            is Float, is Double -> (value as Number).toDouble()
            is Char -> value.toString()
            is Enum<*> -> value.name
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to toPlain(v, special) }
            is Iterable<*> -> value.map { toPlain(it, special) }
            is Array<*> -> value.map { toPlain(it, special) }
            else -> if (value.javaClass.isAnnotationPresent(JvmInline::class.java)) {
                // A boxed value class stands for the value it wraps.
                toPlain(instanceFields(value.javaClass).single().get(value), special)
            } else {
                beanToMap(value, special)
            }
        }
    }

    private fun beanToMap(bean: Any, special: (Any) -> Any?): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        for (method in bean.javaClass.methods) {
            val name = propertyName(method) ?: continue
            if (isExcluded(bean.javaClass, name, method)) continue
            method.isAccessible = true
            result[name] = toPlain(method.invoke(bean), special)
        }
        for (field in bean.javaClass.fields) {
            if (Modifier.isStatic(field.modifiers) || field.isAnnotationPresent(Exclude::class.java)) continue
            result.putIfAbsent(field.name, toPlain(field.get(bean), special))
        }
        return result
    }

    /** "getFirstName" gives "firstName", "isActive" gives "active"; a value-class suffix ("-x1y2") is dropped. */
    private fun propertyName(method: Method): String? {
        if (method.parameterCount != 0 || Modifier.isStatic(method.modifiers) || method.isSynthetic || method.isBridge) return null
        if (method.declaringClass == Any::class.java || method.returnType == Void.TYPE) return null
        // Names come from getter names only; a @PropertyName annotation, which Firebase's mapper
        // honours, is not read.
        val name = method.name.substringBefore('-')
        val bare = when {
            name.startsWith("get") && name.length > 3 -> name.substring(3)
            name.startsWith("is") && name.length > 2 &&
                (method.returnType == Boolean::class.javaPrimitiveType || method.returnType == Boolean::class.javaObjectType) -> name.substring(2)
            else -> return null
        }
        return bare.replaceFirstChar { it.lowercaseChar() }
    }

    private fun isExcluded(type: Class<*>, name: String, getter: Method): Boolean =
        getter.isAnnotationPresent(Exclude::class.java) || isExcluded(type, name)

    /** True when the property's field or getter is marked @Exclude. */
    private fun isExcluded(type: Class<*>, name: String): Boolean {
        val capitalized = name.replaceFirstChar { it.uppercaseChar() }
        return findField(type, name)?.isAnnotationPresent(Exclude::class.java) == true ||
            hierarchy(type).flatMap { it.declaredMethods.asSequence() }
                .any { (it.name == "get$capitalized" || it.name == "is$capitalized") && it.parameterCount == 0 && it.isAnnotationPresent(Exclude::class.java) }
    }

    /** [value] (a plain value) as an instance of [type]; fails with [fail] when it does not fit. */
    fun fromPlain(value: Any?, type: Type, fail: (String, Throwable?) -> RuntimeException): Any? {
        if (value == null) return null
        return when (type) {
            is Class<*> -> fromPlainToClass(value, type, fail)
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                when {
                    Map::class.java.isAssignableFrom(raw) -> {
                        val map = value as? Map<*, *> ?: throw fail("Expected a Map while deserializing, but got a ${value.javaClass}", null)
                        map.entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to fromPlain(v, type.actualTypeArguments[1], fail) }
                    }
                    Collection::class.java.isAssignableFrom(raw) -> {
                        val items = value as? List<*> ?: throw fail("Expected a List while deserializing, but got a ${value.javaClass}", null)
                        val list = items.map { fromPlain(it, type.actualTypeArguments[0], fail) }
                        if (Set::class.java.isAssignableFrom(raw)) list.toCollection(LinkedHashSet()) else list
                    }
                    else -> fromPlainToClass(value, raw, fail)
                }
            }
            is WildcardType -> fromPlain(value, type.upperBounds[0], fail)
            is TypeVariable<*> -> value
            is GenericArrayType -> throw fail("Generic arrays are not supported, please use Lists instead", null)
            else -> throw fail("Unknown type encountered: $type", null)
        }
    }

    private fun fromPlainToClass(value: Any, type: Class<*>, fail: (String, Throwable?) -> RuntimeException): Any? {
        val target = type.kotlin.javaObjectType
        fun mismatch(): RuntimeException = fail("Failed to convert value of type ${value.javaClass.name} to ${target.name}", null)
        return when {
            target == Any::class.java -> value
            target == String::class.java -> value as? String ?: throw mismatch()
            target == Boolean::class.javaObjectType -> value as? Boolean ?: throw mismatch()
            target == Long::class.javaObjectType -> (value as? Number ?: throw mismatch()).toLong()
            // Long and Double values are narrowed with no range check, whereas Firebase's mapper
            // throws for a number outside the int range.
            target == Int::class.javaObjectType -> (value as? Number ?: throw mismatch()).toInt()
            target == Double::class.javaObjectType -> (value as? Number ?: throw mismatch()).toDouble()
            target == Float::class.javaObjectType -> (value as? Number ?: throw mismatch()).toFloat()
            target == Short::class.javaObjectType -> (value as? Number ?: throw mismatch()).toShort()
            target == Byte::class.javaObjectType -> (value as? Number ?: throw mismatch()).toByte()
            target.isEnum -> target.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: throw mismatch()
            target.isInstance(value) -> value
            target == java.util.Date::class.java && value is Timestamp -> value.toDate()
            value is Map<*, *> -> toBean(value, target, fail)
            else -> throw mismatch()
        }
    }

    /**
     * A class with a no-argument constructor is filled through its setters or fields (private ones
     * included, as for Kotlin data classes with default values); a @Serializable class without one
     * is decoded by its serializer. Unknown keys are skipped.
     */
    private fun toBean(map: Map<*, *>, type: Class<*>, fail: (String, Throwable?) -> RuntimeException): Any? {
        // Without a no-argument constructor this stub tries a kotlinx serializer before failing,
        // whereas Firebase's mapper fails at once.
        val constructor = type.declaredConstructors.firstOrNull { it.parameterCount == 0 }
            ?: return fromSerializable(map, type, fail)
        constructor.isAccessible = true
        val bean = try {
            constructor.newInstance()
        } catch (e: Exception) {
            throw fail("Could not create an instance of ${type.name}", e)
        }
        for ((key, value) in map) {
            val name = key.toString()
            if (isExcluded(type, name)) continue
            try {
                val setter = findSetter(type, name)
                if (setter != null) {
                    setter.invoke(bean, fromPlain(value, setter.genericParameterTypes[0], fail))
                    continue
                }
                // A key with no setter or field is skipped silently; Firebase's mapper logs a
                // warning for it, or throws when the class is marked @ThrowOnExtraProperties.
                val field = findField(type, name) ?: findField(type, "is" + name.replaceFirstChar { it.uppercaseChar() }) ?: continue
                val converted = fromPlain(value, field.genericType, fail)
                if (converted != null || !field.type.isPrimitive) field.set(bean, converted)
            } catch (e: ReflectiveOperationException) {
                throw fail("Could not set property '$name' of ${type.name}", e)
            } catch (e: IllegalArgumentException) {
                throw fail("Could not set property '$name' of ${type.name}: ${e.message}", e)
            }
        }
        return bean
    }

    private fun fromSerializable(map: Map<*, *>, type: Class<*>, fail: (String, Throwable?) -> RuntimeException): Any? {
        val serializer = serializerOrNull(type)
            ?: throw fail("Class ${type.name} does not define a no-argument constructor.", null)
        return try {
            json.decodeFromJsonElement(serializer, toJson(map))
        } catch (e: Exception) {
            throw fail("Could not deserialize ${type.name}: ${e.message}", e)
        }
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Timestamp -> JsonPrimitive(value.toInstant().toString())
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJson(v) })
        is List<*> -> JsonArray(value.map { toJson(it) })
        else -> JsonPrimitive(value.toString())
    }

    private fun findSetter(type: Class<*>, name: String): Method? {
        val setterName = "set" + name.replaceFirstChar { it.uppercaseChar() }
        return hierarchy(type).flatMap { it.declaredMethods.asSequence() }
            .firstOrNull { it.name == setterName && it.parameterCount == 1 && !Modifier.isStatic(it.modifiers) }
            ?.takeUnless { it.isAnnotationPresent(Exclude::class.java) }
            ?.also { it.isAccessible = true }
    }

    private fun findField(type: Class<*>, name: String): Field? =
        hierarchy(type).flatMap { it.declaredFields.asSequence() }
            .firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            ?.also { it.isAccessible = true }

    private fun instanceFields(type: Class<*>): List<Field> =
        type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

    private fun hierarchy(type: Class<*>): Sequence<Class<*>> =
        generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }
}
