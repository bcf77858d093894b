package net.elmevel

import error.ApiError
import error.ExceptionError
import error.HttpError
import error.UnexpectedError
import functional.Either
import functional.left
import functional.right
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts Call<R> to Call<Either<ApiError, R>>: the Left is built from the call itself, never by
 * decoding the error body. A non-2xx reply gives HttpError, an IOException while sending or
 * receiving ExceptionError, anything else UnexpectedError.
 */
class ApiErrorCallAdapter<R : Any>(private val bodyType: Type) : CallAdapter<R, Call<Either<ApiError, R>>> {

  override fun adapt(call: Call<R>): Call<Either<ApiError, R>> = ApiErrorCall(call, bodyType)

  override fun responseType() = bodyType

  class ApiErrorCall<R : Any>(
    private val original: Call<R>,
    private val bodyType: Type,
  ) : Call<Either<ApiError, R>> {

    @Suppress("UNCHECKED_CAST")
    override fun enqueue(callback: Callback<Either<ApiError, R>>) {
      original.enqueue(object : Callback<R> {
        override fun onFailure(call: Call<R>, t: Throwable) {
          val error = if (t is IOException) ExceptionError(t) else UnexpectedError(t)
          callback.onResponse(this@ApiErrorCall, Response.success(error.left()))
        }

        override fun onResponse(call: Call<R>, response: Response<R>) {
          val result: Either<ApiError, R> = if (response.isSuccessful) {
            // A bodyless 2xx succeeds only when the body type is Unit, as in ResultCallAdapter.
            val body = response.body() ?: (Unit as R).takeIf { bodyType == Unit::class.java }
            body?.right() ?: UnexpectedError(IllegalStateException("Null body found!")).left()
          } else {
            HttpError(response.code(), response.message(), response.errorBody()?.string()).left()
          }
          callback.onResponse(this@ApiErrorCall, Response.success(result))
        }
      })
    }

    override fun clone(): Call<Either<ApiError, R>> = ApiErrorCall(original.clone(), bodyType)

    override fun isExecuted(): Boolean = original.isExecuted

    override fun cancel() = original.cancel()

    override fun isCanceled(): Boolean = original.isCanceled

    override fun request(): Request = original.request()

    override fun timeout(): Timeout = original.timeout()

    override fun execute(): Response<Either<ApiError, R>> {
      // Synchronous requests are not supported; enqueue should always be used.
      throw UnsupportedOperationException("This adapter does not support sync execution")
    }
  }
}
