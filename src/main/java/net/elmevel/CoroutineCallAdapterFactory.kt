package net.elmevel

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import error.ApiError
import functional.Either

/**
 * A Retrofit call adapter factory for calls whose result is an [Either] or a [ResponseE].
 */
class CoroutineCallAdapterFactory : CallAdapter.Factory() {

  /**
   * Creates a [CallAdapter] for [Call]. If the adapter type contains and [Either] a matching
   * [CallAdapter] will be returned. [Call] return types that are not parameterized are rejected.
   */
  override fun get(
    returnType: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): CallAdapter<*, *>? {
    val rawType = getRawType(returnType)
    // Only a non-parameterized Call throws; other non-parameterized types fall through to null.
    if (rawType == Call::class.java && returnType !is ParameterizedType) {
      val name = returnType.typeName()
      throw IllegalArgumentException(
        "Return type must be parameterized as $name<Foo> or $name<out Foo>"
      )
    }
    return when (rawType) {
      Call::class.java ->
        createAdapter(returnType as ParameterizedType, retrofit)
      else -> null
    }
  }

  private fun createAdapter(
    returnType: ParameterizedType,
    retrofit: Retrofit
  ): CallAdapter<*, *>? {
    // The adapter's type is the call's type.
    val adapterType = getParameterUpperBound(0, returnType)
    // If the return type is neither an Either nor a ResponseE, this adapter won't do anything.
    return when (getRawType(adapterType)) {
      Either::class.java -> {
        // For Call<Either<ApiError, User>>, errorType is ApiError and bodyType is User.
        val (errorType, bodyType) = extractBodyAndErrorTypes(adapterType, returnType)
        when (errorType) {
          // If the user only cares about the success case, a VoidResult error type is expected.
          VoidResult::class.java -> BodyOnlyAdapter(bodyType)
          // ApiError is built from the call itself rather than decoded from the error body.
          ApiError::class.java -> ApiErrorCallAdapter<Any>(bodyType)
          else -> ResultCallAdapter<Any, Any>(retrofit, errorType, bodyType)
        }
      }
      ResponseE::class.java -> {
        // ResponseE is split the same way but has no VoidResult shortcut.
        val (errorType, bodyType) = extractBodyAndErrorTypes(adapterType, returnType)
        ResponseWrapperAdapter<Any, Any>(retrofit, errorType, bodyType)
      }
      else -> null
    }
  }

  private fun extractBodyAndErrorTypes(
    adapterType: Type,
    returnType: ParameterizedType
  ): Pair<Type, Type> {
    if (adapterType !is ParameterizedType) {
      val name = returnType.typeName()
      throw IllegalArgumentException(
        "Return type must be parameterized as " +
            "$name<ErrorBody, ResponseBody> or $name<out ErrorBody, out ResponseBody>"
      )
    }
    // Upper bounds let Either<out E, out R> resolve to E and R.
    val errorBodyType = getParameterUpperBound(0, adapterType)
    val responseBodyType = getParameterUpperBound(1, adapterType)
    return errorBodyType to responseBodyType
  }

  companion object {

    /** Create a new instance of [CoroutineCallAdapterFactory]. */
    fun create(): CoroutineCallAdapterFactory = CoroutineCallAdapterFactory()
  }
}
