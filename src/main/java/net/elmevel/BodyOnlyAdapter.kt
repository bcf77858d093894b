package net.elmevel

import functional.Either
import functional.left
import functional.right
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts Call<T> to Call<Either<VoidResult, T>>: a 2xx response with a body is Right(body), every
 * other outcome, transport errors included, is Left(VoidResult).
 */
class BodyOnlyAdapter(private val bodyType: Type) : CallAdapter<Any, Call<Either<VoidResult, Any>>> {

  override fun adapt(call: Call<Any>): Call<Either<VoidResult, Any>> = BodyOnlyCall(call, bodyType)

  override fun responseType() = bodyType

  class BodyOnlyCall(
    private val original: Call<Any>,
    private val bodyType: Type,
  ) : Call<Either<VoidResult, Any>> {

    override fun enqueue(callback: Callback<Either<VoidResult, Any>>) {
      original.enqueue(object : Callback<Any> {
        override fun onFailure(call: Call<Any>, t: Throwable) {
          callback.onResponse(this@BodyOnlyCall, Response.success(VoidResult.left()))
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
          // A bodyless 2xx succeeds only when the body type is Unit, as in ResultCallAdapter.
          val body = response.body() ?: Unit.takeIf { bodyType == Unit::class.java }
          val result = if (response.isSuccessful && body != null) body.right() else VoidResult.left()
          callback.onResponse(
            this@BodyOnlyCall,
            if (response.isSuccessful) Response.success(response.code(), result) else Response.success(result),
          )
        }
      })
    }

    override fun clone(): Call<Either<VoidResult, Any>> = BodyOnlyCall(original.clone(), bodyType)

    override fun isExecuted(): Boolean = original.isExecuted

    override fun cancel() = original.cancel()

    override fun isCanceled(): Boolean = original.isCanceled

    override fun request(): Request = original.request()

    override fun timeout(): Timeout = original.timeout()

    override fun execute(): Response<Either<VoidResult, Any>> {
      // Synchronous requests are not supported; enqueue should always be used.
      throw UnsupportedOperationException("This adapter does not support sync execution")
    }
  }
}
