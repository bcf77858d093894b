package error

/**
 * Why a request that the Either call adapter answers with Left failed: the server's reply, an
 * exception while sending or receiving, or anything else that went wrong.
 */
sealed class ApiError

/**
 * The server answered with a non-2xx code; body is the raw error body, if there was one.
 */
data class HttpError(val code: Int, val message: String, val body: String?) : ApiError()

data class ExceptionError(val exception: Exception) : ApiError()

data class UnexpectedError(val throwable: Throwable) : ApiError()
