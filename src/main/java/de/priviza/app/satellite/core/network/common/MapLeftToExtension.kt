/*
 * Converts an ApiError failure into an Exception and passes successes through. Each error becomes
 * the cause of a new Exception: HTTP errors go through an Exception listing code, message and
 * body, and the others go through their own exception or throwable.
 */
package de.priviza.app.satellite.core.network.common

import error.ApiError
import error.ExceptionError
import error.HttpError
import error.UnexpectedError
import functional.Either

fun <T> Either<ApiError, T>.mapLeftToException(): Either<Exception, T> =
    when (this) {
        is Either.Left -> Either.Left(
            Exception(
                when (val error = value) {
                    is HttpError -> Exception("HttpError: code: ${error.code}; message: ${error.message}; body: ${error.body}")
                    is ExceptionError -> error.exception
                    is UnexpectedError -> error.throwable
                },
            ),
        )
        is Either.Right -> Either.Right(value)
    }
