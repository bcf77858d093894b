// Stand-in for Cloud Firestore: an unchanging copy of one document of the in-memory store.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.google.firebase.database.ClassMapper
import java.util.Date

open class DocumentSnapshot internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
    private val fields: Map<String, Any?>?,
) {
    val id: String
        get() = path.substringAfterLast('/')

    val reference: DocumentReference
        get() = DocumentReference(firestore, path)

    fun exists(): Boolean = fields != null

    /** The fields (a fresh copy), or null when the document does not exist. */
    val data: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = FirestoreStore.copy(fields) as Map<String, Any?>?

    /** The value at a field path such as "transferIn.target.userId". */
    fun get(field: String): Any? = FirestoreStore.copy(FirestoreStore.fieldAt(fields, field.split('.')))

    fun <T> get(field: String, valueType: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return ClassMapper.fromPlain(get(field), valueType, ::mappingError) as T?
    }

    fun getString(field: String): String? = typed(field)

    fun getBoolean(field: String): Boolean? = typed(field)

    fun getLong(field: String): Long? = typed<Number>(field)?.toLong()

    fun getDouble(field: String): Double? = typed<Number>(field)?.toDouble()

    fun getTimestamp(field: String): Timestamp? = typed(field)

    fun getDate(field: String): Date? = getTimestamp(field)?.toDate()

    /** The document as [valueType]: objects are filled through a no-argument constructor and their setters or fields. */
    fun <T> toObject(valueType: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return ClassMapper.fromPlain(data, valueType, ::mappingError) as T?
    }

    private inline fun <reified T> typed(field: String): T? = when (val value = get(field)) {
        null -> null
        is T -> value
        else -> throw RuntimeException("Field '$field' is not a ${T::class.java.name}")
    }

    private fun mappingError(message: String, cause: Throwable?): RuntimeException =
        RuntimeException("Could not deserialize object. $message", cause)

    override fun toString(): String = "DocumentSnapshot{key=$path, data=$fields}"
}
