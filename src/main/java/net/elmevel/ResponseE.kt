package net.elmevel

import okhttp3.Headers
import okhttp3.Response
import functional.Either

/**
 * Simple object that wraps a certain response type.
 */
data class ResponseE<out E : Any, out A : Any>(
    private val raw: Response,
    val body: Either<E, A>
) {
    /**
     * These are read from raw once at construction. successful is true for codes 200 through 299.
     */
    val code: Int = raw.code
    val message: String = raw.message
    val headers: Headers = raw.headers
    val successful: Boolean = raw.isSuccessful
}
