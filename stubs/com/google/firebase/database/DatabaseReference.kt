// Stand-in for Firebase Realtime Database: a location in the in-memory tree of its database URL.
package com.google.firebase.database

import com.google.android.gms.tasks.Task

class DatabaseReference internal constructor(
    database: FirebaseDatabase,
    segments: List<String>,
) : Query(database, segments) {

    /** The last part of the path; null for the root. */
    val key: String?
        get() = segments.lastOrNull()

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, segments + DatabaseStore.segments(pathString))

    /** Replaces the value here (maps, lists, objects and enums are stored in their plain form); null removes it. */
    fun setValue(value: Any?): Task<Void> = database.store.write(segments, value)

    /** Sets each relative path of [update] at once; the other children stay as they are. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> = database.store.update(segments, update)

    fun removeValue(): Task<Void> = setValue(null)

    fun runTransaction(handler: Transaction.Handler) = database.store.transaction(this, handler)

    override fun equals(other: Any?): Boolean =
        other is DatabaseReference && other.database.url == database.url && other.segments == segments

    override fun hashCode(): Int = database.url.hashCode() * 31 + segments.hashCode()

    /** The full URL of this location, e.g. "https://db.example/users/42". */
    override fun toString(): String = database.url + "/" + segments.joinToString("/")
}
