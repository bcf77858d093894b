// Stand-in for Cloud Firestore: the documents of one collection that pass the filters, in the
// order asked for, read from the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    internal val filters: List<Filter>,
    internal val orders: List<Pair<List<String>, Direction>>,
) {
    enum class Direction {
        ASCENDING,
        DESCENDING,
    }

    internal class Filter(val field: List<String>, private val value: Any?, private val arrayContains: Boolean) {
        /**
         * A missing field reads as null, so whereEqualTo(field, null) here also matches documents
         * without the field, unlike Firestore, whose equality filters match only documents that
         * have it.
         */
        fun matches(fieldValue: Any?): Boolean =
            if (arrayContains) (fieldValue as? List<*>)?.any { FirestoreStore.valuesEqual(it, value) } == true
            else FirestoreStore.valuesEqual(fieldValue, value)
    }

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + Filter(field.split('.'), FirestoreStore.toStored(value), false), orders)

    fun whereArrayContains(field: String, value: Any): Query =
        Query(firestore, collectionPath, filters + Filter(field.split('.'), FirestoreStore.toStored(value), true), orders)

    /** Documents without the field are left out, as Firestore does. */
    fun orderBy(field: String, direction: Direction): Query =
        Query(firestore, collectionPath, filters, orders + (field.split('.') to direction))

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot(firestore.store.query(this)))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.store.listen({ firestore.store.query(this) }) {
            @Suppress("UNCHECKED_CAST")
            listener.onEvent(snapshot(it as List<Pair<String, Map<String, Any?>>>), null)
        }

    private fun snapshot(documents: List<Pair<String, Map<String, Any?>>>) =
        QuerySnapshot(documents.map { (path, fields) -> DocumentSnapshot(firestore, path, fields) })
}
