// Stand-in for Firebase Cloud Functions: what a callable function of the backend replacement returned.
package com.google.firebase.functions

class HttpsCallableResult internal constructor(
    /** The "result" of the answer: a Map, List, String, number, Boolean or null. */
    val data: Any?,
)
