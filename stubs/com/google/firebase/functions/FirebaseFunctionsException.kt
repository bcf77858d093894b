// Stand-in for Firebase Cloud Functions: a callable function's failure, from the "error" of the
// backend replacement's answer or from its HTTP status.
package com.google.firebase.functions

import com.google.firebase.FirebaseException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class FirebaseFunctionsException internal constructor(
    message: String,
    val code: Code,
    val details: Any?,
    cause: Throwable? = null,
) : FirebaseException(message) {

    init {
        cause?.let { initCause(it) }
    }

    enum class Code {
        OK,
        CANCELLED,
        UNKNOWN,
        INVALID_ARGUMENT,
        DEADLINE_EXCEEDED,
        NOT_FOUND,
        ALREADY_EXISTS,
        PERMISSION_DENIED,
        RESOURCE_EXHAUSTED,
        FAILED_PRECONDITION,
        ABORTED,
        OUT_OF_RANGE,
        UNIMPLEMENTED,
        INTERNAL,
        UNAVAILABLE,
        DATA_LOSS,
        UNAUTHENTICATED,
    }

    internal companion object {
        fun fromResponse(status: Int, error: JsonObject?): FirebaseFunctionsException {
            val named = (error?.get("status") as? JsonPrimitive)?.content
            // An unknown status name falls back to the HTTP status here, where the Firebase SDK
            // gives INTERNAL.
            val code = Code.entries.firstOrNull { it.name == named } ?: codeOf(status)
            // An empty message stays empty here, where the SDK uses the code name.
            val message = (error?.get("message") as? JsonPrimitive)?.content ?: code.name
            return FirebaseFunctionsException(message, code, CallableJson.decode(error?.get("details")))
        }

        private fun codeOf(status: Int): Code = when (status) {
            in 200..299 -> Code.INTERNAL
            400 -> Code.INVALID_ARGUMENT
            401 -> Code.UNAUTHENTICATED
            403 -> Code.PERMISSION_DENIED
            404 -> Code.NOT_FOUND
            409 -> Code.ABORTED
            429 -> Code.RESOURCE_EXHAUSTED
            499 -> Code.CANCELLED
            500 -> Code.INTERNAL
            501 -> Code.UNIMPLEMENTED
            503 -> Code.UNAVAILABLE
            504 -> Code.DEADLINE_EXCEEDED
            else -> Code.UNKNOWN
        }
    }
}
