// Stand-in for Cloud Firestore: writes that the in-memory store applies all at once, or none.
package com.google.firebase.firestore

class WriteBatch internal constructor() {

    internal val writes = mutableListOf<FirestoreStore.Write>()

    fun interface Function {
        fun apply(batch: WriteBatch)
    }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch {
        writes += FirestoreStore.Write.Update(documentRef.path, data)
        return this
    }
}
