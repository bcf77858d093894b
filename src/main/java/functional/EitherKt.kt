package functional

/**
 * Syntax sugar for [newLeft].
 */
public fun <A> A.left(): Either<A, Nothing> = newLeft()

/**
 * Syntax sugar for [newRight].
 */
public fun <B> B.right(): Either<Nothing, B> = newRight()

/**
 * Applies [ifLeft] to a [Either.Left] value or [ifRight] to a [Either.Right] value.
 */
public inline fun <A, B, C> Either<A, B>.fold(ifLeft: (A) -> C, ifRight: (B) -> C): C = when (this) {
  is Either.Left -> ifLeft(value)
  is Either.Right -> ifRight(value)
}

/**
 * Transforms the [Either.Right] value; a [Either.Left] is returned unchanged.
 */
public inline fun <A, B, C> Either<A, B>.map(transform: (B) -> C): Either<A, C> =
  fold({ Either.Left(it) }, { Either.Right(transform(it)) })

/**
 * Continues with [transform] on a [Either.Right] value; a [Either.Left] is returned unchanged.
 */
public inline fun <A, B, C> Either<A, B>.flatMap(transform: (B) -> Either<A, C>): Either<A, C> =
  fold({ Either.Left(it) }, { transform(it) })

/**
 * Runs [action] on a [Either.Left] value and returns this [Either] unchanged.
 */
public inline fun <A, B> Either<A, B>.onLeft(action: (A) -> Unit): Either<A, B> =
  also { if (it is Either.Left) action(it.value) }

/**
 * Runs [action] on a [Either.Right] value and returns this [Either] unchanged.
 */
public inline fun <A, B> Either<A, B>.onRight(action: (B) -> Unit): Either<A, B> =
  also { if (it is Either.Right) action(it.value) }
