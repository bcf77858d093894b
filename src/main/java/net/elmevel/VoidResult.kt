package net.elmevel

/**
 * Error type of a call whose caller only cares about success: Call<Either<VoidResult, T>> is
 * Left(VoidResult) for every failure, without reading the error body.
 */
object VoidResult
