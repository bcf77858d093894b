/*
 * Adapts a Retrofit call so its outcome arrives as an Either. A successful response with a body
 * becomes a Right, and a failed response whose error body decodes becomes a Left. Every other case
 * goes to onFailure. The adapter builds the error converter once and gives it to each ResultCall,
 * which supports only enqueue.
 */
package net.elmevel

import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import functional.Either
import functional.left
import functional.right

class ResultCallAdapter<E : Any, R : Any>(
  retrofit: Retrofit,
  errorType: Type,
  private val bodyType: Type
) : CallAdapter<R, Call<Either<E, R>>> {

  /**
   * Looked up once per adapter, so every wrapped call shares this converter for the error type.
   */
  private val errorConverter =
    retrofit.responseBodyConverter<E>(errorType, emptyArray())

  override fun adapt(call: Call<R>): Call<Either<E, R>> =
    ResultCall(call, errorConverter, bodyType)

  /**
   * Retrofit decodes successful bodies into this type, the Right side, not into the Either itself.
   */
  override fun responseType() = bodyType

  class ResultCall<E : Any, R : Any>(
    private val original: Call<R>,
    private val errorConverter: Converter<ResponseBody, E>,
    private val bodyType: Type
  ) : Call<Either<E, R>> {

    @Suppress("UNCHECKED_CAST")
    override fun enqueue(callback: Callback<Either<E, R>>) {
      return original.enqueue(object : Callback<R> {
        override fun onFailure(
          call: Call<R>,
          t: Throwable
        ) {
          callback.onFailure(this@ResultCall, t)
        }

        override fun onResponse(
          call: Call<R>,
          response: Response<R>
        ) {
          // For example, a 204 with no body gives a Right only when the body type is Unit;
          // otherwise it fails.
          if (response.isSuccessful) {
            val value = response.body()
            if (value != null) {
              callback.onResponse(this@ResultCall, Response.success(response.code(), value.right()))
            } else {
              // A Unit body type means R is Unit, so the unchecked cast below is safe.
              if (bodyType == Unit::class.java) {
                callback.onResponse(
                  this@ResultCall,
                  Response.success(response.code(), (Unit as R).right())
                )
              } else {
                callback.onFailure(this@ResultCall, IllegalStateException("Null body found!"))
              }
            }
          } else {
            if (response.errorBody() != null) {
              try {
                val error = errorConverter.convert(response.errorBody()!!)
                if (error != null) {
                    // Built with Response.success(body), so the Left carries code 200 and the
                    // original status, such as 404, is lost.
                    callback.onResponse(this@ResultCall, Response.success(error.left()))
                } else {
                  callback.onFailure(this@ResultCall, IllegalStateException("Null errorBody found!"))
                }
              } catch (e: Exception) {
                callback.onFailure(
                  this@ResultCall,
                  IllegalStateException("Failed to convert error body!", e)
                )
              }
            } else {
              callback.onFailure(this@ResultCall, IllegalStateException("Null errorBody found!"))
            }
          }
        }
      })
    }

    /**
     * Clones the inner call so the copy can be enqueued again, with the same converter and body
     * type.
     */
    override fun clone(): Call<Either<E, R>> =
      ResultCall(original.clone(), errorConverter, bodyType)

    override fun isExecuted(): Boolean = original.isExecuted

    override fun cancel() = original.cancel()

    override fun isCanceled(): Boolean = original.isCanceled

    override fun request(): Request = original.request()

    override fun timeout(): Timeout = original.timeout()

    override fun execute(): Response<Either<E, R>> {
      // Synchronous requests are not supported; enqueue should always be used.
      throw UnsupportedOperationException("This adapter does not support sync execution")
    }
  }
}
