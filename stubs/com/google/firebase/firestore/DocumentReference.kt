// Stand-in for Cloud Firestore: a document path in the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    /** The full path, e.g. "users/42". */
    val path: String,
) {
    init {
        require(FirestoreStore.segments(path).size % 2 == 0) {
            "Invalid document reference. Document references must have an even number of segments, but $path has ${FirestoreStore.segments(path).size}"
        }
    }

    val id: String
        get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirebaseFirestore.join(path, collectionPath))

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(firestore, path, firestore.store.document(path)))

    /** Replaces the document with [data] (a map or an object, stored as a map). */
    fun set(data: Any): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        val fields = FirestoreStore.toStored(data) as? Map<String, Any?>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was $data")
        return firestore.store.commit(listOf(FirestoreStore.Write.Set(path, fields)))
    }

    /** Changes the fields named by the (dotted) paths of [data]; fails with NOT_FOUND when there is no document. */
    fun update(data: Map<String, Any?>): Task<Void> =
        firestore.store.commit(listOf(FirestoreStore.Write.Update(path, data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val data = linkedMapOf(field to value)
        moreFieldsAndValues.toList().chunked(2).forEach { (key, fieldValue) -> data[key as String] = fieldValue }
        return update(data)
    }

    fun delete(): Task<Void> = firestore.store.commit(listOf(FirestoreStore.Write.Delete(path)))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.store.listen({ firestore.store.document(path) }) {
            @Suppress("UNCHECKED_CAST")
            listener.onEvent(DocumentSnapshot(firestore, path, it as Map<String, Any?>?), null)
        }

    override fun equals(other: Any?): Boolean =
        other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "DocumentReference($path)"
}
