package functional

/**
 * Represents a value of one of two possible types (a disjoint union). Either is a sealed class, and it can be two types: Left or Right.
 *
 * Represents a disjoint union of type [A] or [B], ensuring that only one of the two types can exist at a time.
 */
public sealed class Either<out A, out B> {
  /**
   * Represents the left side of [Either] class.
   * Contains a value of type [A].
   */
  public class Left<out A>(public val value: A) : Either<A, Nothing>() {

    /**
     * Returns a boolean which answers whether this [Either] instance is equal to [other] instance.
     * @param other an object that is compared structurally with this [Either] instance.
     * @return `true` if both objects are structually equal, `false` otherwise.
     */
    public override fun equals(other: Any?): Boolean {
      // Same instance is equal at once; otherwise equality needs the same side and equal values,
      // so a Left never equals a Right holding the same value.
      if (this === other) return true
      if (other !is Left<*>) return false
      // Uses the value's own equals, so two Lefts holding null are equal; hashCode maps null to 0
      // to stay consistent with this.
      if (value != other.value) return false
      return true
    }
    /**
     * Returns the hash code value of this instance.
     * The rule for computing hash code for [Left] is:
     * `value.hashCode()`
     * This ensures that two structurally equal objects have the same hash code.
     * @return an [Int] value representing the hash code of this object.
     */
    public override fun hashCode(): Int = value?.hashCode() ?: 0

    /**
     * Returns a String presentation of this object.
     * The rule for forming a string representation for [Left] is:
     * `Either.Left(value)` where `value` is a String representation of [value].
     */
    public override fun toString(): String = "Either.Left($value)"

    /**
     * Empty companion object, which lets extension functions be declared on Left.Companion.
     */
    public companion object
  }

  /**
   * Represents the right side of [Either] class.
   * Contains a value of type [B].
   */
  public class Right<out B>(public val value: B) : Either<Nothing, B>() {

    /**
     * Returns a boolean which answers whether this [Either] instance is equal to [other] instance.
     * @param other an object that is compared structurally with this [Either] instance.
     * @return `true` if both objects are structually equal, `false` otherwise.
     */
    public override fun equals(other: Any?): Boolean {
      // Same rules as Left.equals: identity first, then the side, then the wrapped value.
      if (this === other) return true
      if (other !is Right<*>) return false
      // Two Rights holding null are equal, matching hashCode returning 0 for a null value.
      if (value != other.value) return false
      return true
    }
    /**
     * Returns the hash code value of this instance.
     * The rule for computing hash code for [Right] is:
     * `value.hashCode()`
     * This ensures that two structurally equal objects have the same hash code.
     * @return an [Int] value representing the hash code of this object.
     */
    public override fun hashCode(): Int = value?.hashCode() ?: 0

    /**
     * Returns a String presentation of this object.
     * The rule for forming a string representation for [Right] is:
     * `Either.Right(value)` where `value` is a String representation of [value].
     */
    public override fun toString(): String = "Either.Right($value)"

    public companion object {
      /**
       * A `Right(Unit)` instance
       */
      private val UNIT_RIGHT: Either<Nothing, Unit> = Right(Unit)
    }
  }

  /**
   * Returns the [Right] value, or null if it is [Left].
   * @return value encapsulated by this [Either] instance when it is [Right], null otherwise.
   */
  public inline fun getRightOrNull(): B? = when(val e: Either<A, B> = this) {
    is Left -> { e.value; null }
    is Right -> e.value
  }

  /**
   * Returns a boolean indicating whether this [Either] instance is [Left].
   * @return `true` if it is [Left]. `false` otherwise.
   */
  public inline fun isLeft(): Boolean = when(val e: Either<A, B> = this) {
    is Left -> true
    else -> false
  }

  /**
   * Returns a String representation of this object.
   * The rule for forming a string representation for [Either] is:
   * `Either.Left(value)` or `Either.Right(value)`, where `value` is a String representation of the value.
   */
  public override fun toString(): String = when (val either = this) {
    is Right -> "Either.Right(${either.value})"
    is Left -> "Either.Left(${either.value})"
  }

  /**
   * Empty companion object, which lets extension functions be declared on Either.Companion.
   */
  public companion object
}
