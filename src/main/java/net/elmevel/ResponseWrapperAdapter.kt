/*
 * Wraps a Retrofit call so each asynchronous answer arrives as ResponseE, holding the raw HTTP
 * response next to the Either that ResultCallAdapter produced. adapt first lets ResultCallAdapter
 * turn Call<R> into Call<Either<E, R>>, then ResponseWrapperCall enqueues that inner call and
 * repackages its answer. Cancel, clone and the status queries go straight to the inner call;
 * execute throws.
 */
package net.elmevel

import functional.Either
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts Call<R> to Call<ResponseE<E, R>>: the result of [ResultCallAdapter] together with the raw
 * response's code, message and headers.
 */
class ResponseWrapperAdapter<E : Any, R : Any>(
  retrofit: Retrofit,
  errorType: Type,
  private val bodyType: Type,
) : CallAdapter<R, Call<ResponseE<E, R>>> {

  private val resultAdapter = ResultCallAdapter<E, R>(retrofit, errorType, bodyType)

  override fun adapt(call: Call<R>): Call<ResponseE<E, R>> = ResponseWrapperCall(resultAdapter.adapt(call))

  override fun responseType() = bodyType

  class ResponseWrapperCall<E : Any, R : Any>(
    private val original: Call<Either<E, R>>,
  ) : Call<ResponseE<E, R>> {

    override fun enqueue(callback: Callback<ResponseE<E, R>>) {
      original.enqueue(object : Callback<Either<E, R>> {
        override fun onFailure(call: Call<Either<E, R>>, t: Throwable) {
          // A failure of the inner call is passed on unchanged, with this wrapper as the call.
          callback.onFailure(this@ResponseWrapperCall, t)
        }

        override fun onResponse(call: Call<Either<E, R>>, response: Response<Either<E, R>>) {
          val body = response.body()
          // A response without an Either is reported through onFailure, so callers never get a
          // ResponseE with a null result.
          if (body == null) {
            callback.onFailure(this@ResponseWrapperCall, IllegalStateException("Null body found!"))
          } else {
            callback.onResponse(
              this@ResponseWrapperCall,
              Response.success(response.code(), ResponseE(response.raw(), body)),
            )
          }
        }
      })
    }

    /**
     * Wraps a clone of the inner call, so the copy can be enqueued on its own.
     */
    override fun clone(): Call<ResponseE<E, R>> = ResponseWrapperCall(original.clone())

    override fun isExecuted(): Boolean = original.isExecuted

    override fun cancel() = original.cancel()

    override fun isCanceled(): Boolean = original.isCanceled

    override fun request(): Request = original.request()

    override fun timeout(): Timeout = original.timeout()

    override fun execute(): Response<ResponseE<E, R>> {
      // Synchronous requests are not supported; enqueue should always be used.
      throw UnsupportedOperationException("This adapter does not support sync execution")
    }
  }
}
