package functional

/**
 * Constructs an instance of left side of the [Either].
 */
public fun <A> A.newLeft(): Either<A, Nothing> = Either.Left(this)
/**
 * Constructs an instance of right side of the [Either].
 */
public fun <B> B.newRight(): Either<Nothing, B> = Either.Right(this)
