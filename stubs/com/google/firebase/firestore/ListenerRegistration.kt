// Stand-in for Cloud Firestore: removes a snapshot listener from the in-memory store.
package com.google.firebase.firestore

interface ListenerRegistration {
    fun remove()
}
