// Stand-in for Firebase Realtime Database: the value a transaction handler reads and changes.
package com.google.firebase.database

class MutableData internal constructor(
    private val holder: Holder,
    private val path: List<String>,
) {
    internal class Holder(var node: Any?)

    var value: Any?
        get() = DatabaseStore.toValue(node())
        set(value) {
            holder.node = DatabaseStore.replaced(holder.node, path, 0, DatabaseStore.toTree(value))
        }

    // Callers use both "value = x" and "setValue(x)"; the JVM name keeps the two apart.
    @JvmName("setValueOf")
    fun setValue(value: Any?) {
        this.value = value
    }

    fun <T> getValue(valueType: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return ClassMapper.fromPlain(value, valueType) { message, cause -> DatabaseException(message, cause) } as T?
    }

    fun child(path: String): MutableData = MutableData(holder, this.path + DatabaseStore.segments(path))

    val children: Iterable<MutableData>
        get() = (node() as? Map<*, *>).orEmpty().keys.map { MutableData(holder, path + (it as String)) }

    internal fun node(): Any? = DatabaseStore.nodeAt(holder.node, path, 0)
}
