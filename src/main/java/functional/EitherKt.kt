package functional

/**
 * Syntax sugar for [newLeft].
 */
public fun <A> A.left(): Either<A, Nothing> = newLeft()

/**
 * Syntax sugar for [newRight].
 */
public fun <B> B.right(): Either<Nothing, B> = newRight()
