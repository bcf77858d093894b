// Stand-in for Firebase Cloud Functions: one callable function of the backend replacement.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    private val name: String,
) {
    fun call(): Task<HttpsCallableResult> = functions.call(name, null)

    fun call(data: Any?): Task<HttpsCallableResult> = functions.call(name, data)
}
