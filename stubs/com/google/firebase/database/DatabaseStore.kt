// Stand-in for Firebase Realtime Database: the in-memory JSON tree of one database URL, shared by
// every FirebaseDatabase instance of that URL in the process, and the listeners registered on it.
// Listeners are told on one event thread, in the order of the changes; a write's Task completes on
// that thread after its events.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class DatabaseStore {

    /** Nodes are TreeMaps that are never changed once stored; a write replaces the maps on its path. */
    private var root: Any? = null
    private var connected = true
    private val registrations = mutableListOf<Registration>()

    private class Registration(
        val ref: DatabaseReference,
        val valueListener: ValueEventListener?,
        val childListener: ChildEventListener?,
    ) {
        @Volatile
        var active = true
        var last: Any? = null
    }

    fun read(path: List<String>): Any? = synchronized(this) { nodeAt(path) }

    fun write(path: List<String>, value: Any?): Task<Void> = update(path, mapOf("" to value))

    /** Sets each (relative) path of [values] under [path] at once, then tells the listeners. */
    fun update(path: List<String>, values: Map<String, Any?>): Task<Void> {
        val completion = TaskCompletionSource<Void>()
        synchronized(this) {
            if (path.firstOrNull() == INFO) {
                completion.setException(DatabaseException("Invalid write location: ${path.joinToString("/")}"))
                return completion.task
            }
            for ((relative, value) in values) {
                root = replaced(root, path + segments(relative), 0, toTree(value))
            }
            dispatch()
            events.execute { completion.setResult(null) }
        }
        return completion.task
    }

    /** Runs [handler] on the current value at [path] and stores what it returns, unless it aborts. */
    fun transaction(ref: DatabaseReference, handler: Transaction.Handler) {
        synchronized(this) {
            val data = MutableData(MutableData.Holder(nodeAt(ref.segments)), emptyList())
            val result = try {
                handler.doTransaction(data)
            } catch (e: Throwable) {
                events.execute { handler.onComplete(DatabaseError.fromException(e), false, null) }
                return
            }
            if (result.success) {
                root = replaced(root, ref.segments, 0, result.data?.node())
                dispatch()
            }
            val snapshot = DataSnapshot(ref, nodeAt(ref.segments))
            events.execute { handler.onComplete(null, result.success, snapshot) }
        }
    }

    fun setConnected(value: Boolean) = synchronized(this) {
        connected = value
        dispatch()
    }

    fun addValueListener(ref: DatabaseReference, listener: ValueEventListener, once: Boolean) = synchronized(this) {
        val node = nodeAt(ref.segments)
        val registration = Registration(ref, listener, null).also { it.last = node }
        if (!once) registrations += registration
        events.execute { if (registration.active) listener.onDataChange(DataSnapshot(ref, node)) }
    }

    fun addChildListener(ref: DatabaseReference, listener: ChildEventListener) = synchronized(this) {
        val registration = Registration(ref, null, listener)
        registrations += registration
        tellChildren(registration, null, nodeAt(ref.segments))
    }

    fun removeListener(ref: DatabaseReference, listener: Any) = synchronized(this) {
        registrations.removeAll { registration ->
            val matches = registration.ref == ref &&
                (registration.valueListener === listener || registration.childListener === listener)
            if (matches) registration.active = false
            matches
        }
    }

    /** Queues an event for every registration whose value changed. Called with the lock held. */
    private fun dispatch() {
        for (registration in registrations.toList()) {
            val node = nodeAt(registration.ref.segments)
            if (node == registration.last) continue
            val previous = registration.last
            registration.last = node
            val listener = registration.valueListener
            if (listener != null) {
                events.execute { if (registration.active) listener.onDataChange(DataSnapshot(registration.ref, node)) }
            } else {
                tellChildren(registration, previous, node)
            }
        }
    }

    private fun tellChildren(registration: Registration, before: Any?, after: Any?) {
        registration.last = after
        val listener = registration.childListener ?: return
        val old = before as? Map<*, *> ?: emptyMap<String, Any>()
        val new = after as? Map<*, *> ?: emptyMap<String, Any>()
        val ref = registration.ref
        for ((key, value) in old) {
            if (key !in new) events.execute { if (registration.active) listener.onChildRemoved(DataSnapshot(ref.child(key as String), value)) }
        }
        var previousKey: String? = null
        for ((key, value) in new) {
            val name = key as String
            val previous = previousKey
            when {
                name !in old -> events.execute { if (registration.active) listener.onChildAdded(DataSnapshot(ref.child(name), value), previous) }
                old[name] != value -> events.execute { if (registration.active) listener.onChildChanged(DataSnapshot(ref.child(name), value), previous) }
            }
            previousKey = name
        }
    }

    private fun nodeAt(path: List<String>): Any? =
        if (path.firstOrNull() == INFO) nodeAt(info(), path, 1) else nodeAt(root, path, 0)

    private fun info(): Any = TreeMap<String, Any>(KeyOrder).apply { put("connected", connected) }

    companion object {
        const val INFO = ".info"

        private val stores = ConcurrentHashMap<String, DatabaseStore>()

        /** One thread tells all listeners, so each sees the changes in the order they were made. */
        private val events: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "firebase-database-events").apply { isDaemon = true }
        }

        fun forUrl(url: String): DatabaseStore = stores.computeIfAbsent(url) { DatabaseStore() }

        fun clear() = stores.clear()

        fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        fun nodeAt(node: Any?, path: List<String>, from: Int): Any? =
            path.drop(from).fold(node) { current, key -> (current as? Map<*, *>)?.get(key) }

        /** [node] with [value] put at [path] (from index [i]); empty maps are dropped. */
        fun replaced(node: Any?, path: List<String>, i: Int, value: Any?): Any? {
            if (i == path.size) return value
            val children = TreeMap<String, Any>(KeyOrder)
            @Suppress("UNCHECKED_CAST")
            (node as? Map<String, Any>)?.let { children.putAll(it) }
            val child = replaced(children[path[i]], path, i + 1, value)
            if (child == null) children.remove(path[i]) else children[path[i]] = child
            return children.ifEmpty { null }
        }

        /** The stored form of an app value: lists become maps keyed "0", "1"…, whole doubles Long. */
        fun toTree(value: Any?): Any? = when (val plain = ClassMapper.toPlain(value)) {
            is Map<*, *> -> plain.entries
                .mapNotNull { (k, v) -> toTree(v)?.let { k.toString() to it } }
                .toMap(TreeMap<String, Any>(KeyOrder))
                .ifEmpty { null }
            is List<*> -> toTree(plain.withIndex().associate { (i, v) -> i.toString() to v })
            is Double -> if (plain % 1.0 == 0.0 && plain in -9.0E15..9.0E15) plain.toLong() else plain
            else -> plain
        }

        /** The value handed to the app: maps as HashMaps, maps keyed 0..n as lists. */
        fun toValue(node: Any?): Any? {
            val map = node as? Map<*, *> ?: return node
            val indexes = map.keys.map { (it as String).toIntOrNull()?.takeIf { i -> i >= 0 && i.toString() == it } }
            if (indexes.all { it != null } && indexes.maxOf { it!! } < 2 * map.size) {
                val list = arrayOfNulls<Any>(indexes.maxOf { it!! } + 1)
                for ((key, value) in map) list[(key as String).toInt()] = toValue(value)
                return list.toMutableList()
            }
            return map.entries.associateTo(HashMap()) { (k, v) -> k as String to toValue(v) }
        }
    }

    /** Keys that are 32-bit integers come first, in numeric order, then the others by their text. */
    object KeyOrder : Comparator<String> {
        override fun compare(a: String, b: String): Int {
            val x = a.toIntOrNull()?.takeIf { it.toString() == a }
            val y = b.toIntOrNull()?.takeIf { it.toString() == b }
            return when {
                x != null && y != null -> x.compareTo(y)
                x != null -> -1
                y != null -> 1
                else -> a.compareTo(b)
            }
        }
    }
}
