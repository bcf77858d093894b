// Stand-in for Cloud Firestore: the documents a query found in the in-memory store.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(
    val documents: List<DocumentSnapshot>,
) : Iterable<DocumentSnapshot> {
    override fun iterator(): Iterator<DocumentSnapshot> = documents.iterator()
}
