// Stand-in for Cloud Firestore: the in-memory documents of one FirebaseFirestore instance, keyed by
// their full path, and the snapshot listeners on them. Listeners are told on one event thread, in
// the order of the changes; a write's Task completes on that thread after its events.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.google.firebase.database.ClassMapper
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class FirestoreStore {

    /** Field maps are never changed once stored; a write stores a new map. */
    private val documents = TreeMap<String, Map<String, Any?>>()
    private val registrations = mutableListOf<Registration>()

    private class Registration(val read: () -> Any?, val tell: (Any?) -> Unit) : ListenerRegistration {
        @Volatile
        var active = true
        var last: Any? = null

        override fun remove() {
            active = false
        }
    }

    sealed class Write(val path: String) {
        class Set(path: String, val data: Map<String, Any?>) : Write(path)
        class Update(path: String, val data: Map<String, Any?>) : Write(path)
        class Delete(path: String) : Write(path)
    }

    fun document(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    fun query(query: Query): List<Pair<String, Map<String, Any?>>> = synchronized(this) { run(query) }

    /** Applies all [writes] or, when an update finds no document, none of them. */
    fun commit(writes: List<Write>): Task<Void> {
        val completion = TaskCompletionSource<Void>()
        synchronized(this) {
            val missing = writes.firstOrNull { it is Write.Update && it.path !in documents && writes.none { w -> w is Write.Set && w.path == it.path } }
            if (missing != null) {
                completion.setException(FirebaseFirestoreException("No document to update: ${missing.path}", FirebaseFirestoreException.Code.NOT_FOUND))
                return completion.task
            }
            for (write in writes) {
                // A FieldValue.delete() inside a set() write only drops that field here, whereas
                // Firestore rejects it with IllegalArgumentException unless the set merges.
                when (write) {
                    is Write.Set -> documents[write.path] = updated(emptyMap(), write.data.mapKeys { listOf(it.key) })
                    is Write.Update -> documents[write.path] = updated(documents.getValue(write.path), write.data.mapKeys { it.key.split('.') })
                    is Write.Delete -> documents.remove(write.path)
                }
            }
            dispatch()
            events.execute { completion.setResult(null) }
        }
        return completion.task
    }

    fun listen(read: () -> Any?, tell: (Any?) -> Unit): ListenerRegistration = synchronized(this) {
        val registration = Registration(read, tell)
        registrations += registration
        val value = read()
        registration.last = value
        // Listeners are told on this store's own daemon thread, whereas Firestore calls a listener
        // added without an executor on the Android main thread.
        events.execute { if (registration.active) tell(value) }
        registration
    }

    /** Queues an event for every listener whose document or query result changed. Called with the lock held. */
    private fun dispatch() {
        registrations.removeAll { !it.active }
        for (registration in registrations) {
            val value = registration.read()
            if (value == registration.last) continue
            registration.last = value
            events.execute { if (registration.active) registration.tell(value) }
        }
    }

    private fun run(query: Query): List<Pair<String, Map<String, Any?>>> {
        val prefix = query.collectionPath + "/"
        return documents.subMap(prefix, prefix + '\uffff').entries
            .filter { (path, fields) ->
                path.indexOf('/', prefix.length) < 0 &&
                    query.filters.all { it.matches(fieldAt(fields, it.field)) } &&
                    query.orders.all { (field, _) -> fieldAt(fields, field) != null }
            }
            .map { it.key to it.value }
            .sortedWith { (pathA, a), (pathB, b) ->
                query.orders.asSequence()
                    .map { (field, direction) ->
                        val order = compareFieldValues(fieldAt(a, field), fieldAt(b, field))
                        if (direction == Query.Direction.DESCENDING) -order else order
                    }
                    .firstOrNull { it != 0 }
                    ?: pathA.compareTo(pathB)
            }
    }

    companion object {
        /** One thread tells all listeners, so each sees the changes in the order they were made. */
        private val events: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "firebase-firestore-events").apply { isDaemon = true }
        }

        fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        fun fieldAt(fields: Map<String, Any?>?, field: List<String>): Any? =
            field.fold(fields as Any?) { current, key -> (current as? Map<*, *>)?.get(key) }

        /** The stored form of an app value: objects as maps, Date as Timestamp, whole numbers Long. */
        fun toStored(value: Any?): Any? = ClassMapper.toPlain(value) {
            when (it) {
                is Timestamp, is DocumentReference, is FieldValue -> it
                is Date -> Timestamp(it)
                else -> null
            }
        }

        /** [fields] with each field path of [changes] set, deleted or changed by its FieldValue. */
        private fun updated(fields: Map<String, Any?>, changes: Map<List<String>, Any?>): Map<String, Any?> {
            var result: Map<String, Any?> = fields
            for ((path, value) in changes) {
                result = putAt(result, path, resolve(toStored(value), fieldAt(result, path)))
            }
            return result
        }

        private object Deleted

        /** Turns the FieldValues inside [value] into what they make of [current]. */
        private fun resolve(value: Any?, current: Any?): Any? = when (value) {
            is FieldValue.Delete -> Deleted
            is FieldValue.ArrayUnion -> (current as? List<*>).orEmpty().let { list ->
                list + value.elements.map { toStored(it) }.filter { element -> list.none { valuesEqual(it, element) } }.distinct()
            }
            is FieldValue.ArrayRemove -> value.elements.map { toStored(it) }.let { removed ->
                (current as? List<*>).orEmpty().filter { element -> removed.none { valuesEqual(it, element) } }
            }
            is Map<*, *> -> value.entries.associate { (k, v) -> k as String to resolve(v, (current as? Map<*, *>)?.get(k)) }
                .filterValues { it !== Deleted }
            else -> value
        }

        private fun putAt(fields: Map<String, Any?>, path: List<String>, value: Any?): Map<String, Any?> {
            val result = LinkedHashMap(fields)
            val key = path.first()
            if (path.size == 1) {
                if (value === Deleted) result.remove(key) else result[key] = value
            } else {
                @Suppress("UNCHECKED_CAST")
                val inner = result[key] as? Map<String, Any?> ?: emptyMap()
                result[key] = putAt(inner, path.drop(1), value)
            }
            return result
        }

        fun valuesEqual(a: Any?, b: Any?): Boolean = when {
            a is Number && b is Number ->
                if (a is Long && b is Long) a == b else a.toDouble() == b.toDouble()
            a is List<*> && b is List<*> -> a.size == b.size && a.indices.all { valuesEqual(a[it], b[it]) }
            a is Map<*, *> && b is Map<*, *> -> a.keys == b.keys && a.keys.all { valuesEqual(a[it], b[it]) }
            else -> a == b
        }

        /** Firestore's order of values: null, booleans, numbers, timestamps, strings, references, arrays, maps. */
        fun compareFieldValues(a: Any?, b: Any?): Int {
            val rank = rank(a).compareTo(rank(b))
            if (rank != 0) return rank
            // Two maps always compare as equal here, because they fall to the else branch and give
            // 0, whereas Firestore orders maps by their keys and then their values.
            return when (a) {
                is Boolean -> a.compareTo(b as Boolean)
                is Number -> a.toDouble().compareTo((b as Number).toDouble())
                is Timestamp -> a.compareTo(b as Timestamp)
                is String -> a.compareTo(b as String)
                is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
                is List<*> -> {
                    val other = b as List<*>
                    a.indices.asSequence().take(other.size).map { compareFieldValues(a[it], other[it]) }.firstOrNull { it != 0 }
                        ?: a.size.compareTo(other.size)
                }
                else -> 0
            }
        }

        private fun rank(value: Any?): Int = when (value) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp -> 3
            is String -> 4
            is DocumentReference -> 5
            is List<*> -> 6
            else -> 7
        }

        /** A copy the app may change without touching the store. */
        fun copy(value: Any?): Any? = when (value) {
            is Map<*, *> -> value.entries.associateTo(HashMap()) { (k, v) -> k as String to copy(v) }
            is List<*> -> value.mapTo(ArrayList()) { copy(it) }
            else -> value
        }
    }
}
