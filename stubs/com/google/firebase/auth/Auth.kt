// Stand-in for Firebase Authentication's Kotlin entry point: the default app's auth.
package com.google.firebase.auth

import com.google.firebase.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
