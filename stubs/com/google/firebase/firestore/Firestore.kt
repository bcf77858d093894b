// Stand-in for Cloud Firestore's Kotlin entry points: the default app's instance, snapshot flows
// and typed reads of the in-memory store.
package com.google.firebase.firestore

import com.google.firebase.Firebase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

/** The document now and after every change, until the collector stops. */
fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = callbackFlow {
    val registration = addSnapshotListener { snapshot, error ->
        if (error != null) close(error) else if (snapshot != null) trySendBlocking(snapshot)
    }
    awaitClose { registration.remove() }
}

/** The query's result now and after every change, until the collector stops. */
fun Query.snapshots(): Flow<QuerySnapshot> = callbackFlow {
    val registration = addSnapshotListener { snapshot, error ->
        if (error != null) close(error) else if (snapshot != null) trySendBlocking(snapshot)
    }
    awaitClose { registration.remove() }
}

inline fun <reified T : Any> DocumentSnapshot.toObject(): T? = toObject(T::class.java)
