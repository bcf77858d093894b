// Stand-in for Cloud Firestore: a collection path in the in-memory store.
package com.google.firebase.firestore

class CollectionReference internal constructor(
    firestore: FirebaseFirestore,
    /** The full path, e.g. "users/42/adapters". */
    val path: String,
) : Query(firestore, path, emptyList(), emptyList()) {

    init {
        require(FirestoreStore.segments(path).size % 2 == 1) {
            "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${FirestoreStore.segments(path).size}"
        }
    }

    val id: String
        get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirebaseFirestore.join(path, documentPath))

    override fun toString(): String = "CollectionReference($path)"
}
