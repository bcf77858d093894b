// Stand-in for Firebase Realtime Database: reads and listeners of a location in the in-memory tree
// (DatabaseReference is the only kind the app makes).
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val segments: List<String>,
) {
    private val location: DatabaseReference
        get() = this as? DatabaseReference ?: DatabaseReference(database, segments)

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(location, database.store.read(segments)))

    /** Told the value now and after every change at or under this location, on the event thread. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.store.addValueListener(location, listener, once = false)
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) =
        database.store.addValueListener(location, listener, once = true)

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        database.store.addChildListener(location, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = database.store.removeListener(location, listener)

    fun removeEventListener(listener: ChildEventListener) = database.store.removeListener(location, listener)
}
