// Stand-in for Cloud Firestore: told a snapshot when it is registered and after every change.
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
