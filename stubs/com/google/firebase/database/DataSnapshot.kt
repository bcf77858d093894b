// Stand-in for Firebase Realtime Database: an unchanging copy of the value at a location.
package com.google.firebase.database

class DataSnapshot internal constructor(
    private val ref: DatabaseReference,
    private val node: Any?,
) {
    val key: String?
        get() = ref.key

    /** String, Long, Double, Boolean, a Map of children, a List for children keyed 0..n, or null. */
    val value: Any?
        get() = DatabaseStore.toValue(node)

    /** The value as [valueType]: objects are filled through a no-argument constructor and their setters or fields. */
    fun <T> getValue(valueType: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return ClassMapper.fromPlain(value, valueType) { message, cause -> DatabaseException(message, cause) } as T?
    }

    fun child(path: String): DataSnapshot {
        val child = ref.child(path)
        return DataSnapshot(child, DatabaseStore.nodeAt(node, child.segments, ref.segments.size))
    }

    /** The children in key order. */
    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>).orEmpty().map { (key, value) -> DataSnapshot(ref.child(key as String), value) }

    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"
}
