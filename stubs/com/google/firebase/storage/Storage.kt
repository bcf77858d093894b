// Stand-in for Firebase Storage's Kotlin entry point: the default app's in-memory storage.
package com.google.firebase.storage

import com.google.firebase.Firebase

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
