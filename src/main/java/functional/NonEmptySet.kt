package functional

/**
 * Represents a [Set] which has at least one element, or rather only has non-empty content
 */
@JvmInline
public value class NonEmptySet<E> internal constructor(private val elements: Set<E>) : Set<E>{
  /**
   * Creates a [NonEmptySet] holding [first] followed by the elements of [rest].
   */
  public constructor(first: E, rest: Iterable<E>) : this(setOf(first) + rest)

  override fun contains(element: E): Boolean = elements.contains(element)

  override fun containsAll(elements: Collection<E>): Boolean = this.elements.containsAll(elements)

  /**
   * Compares the wrapped set directly with other, so this equals any Set with the same elements.
   * Value classes reserve equals, hence the suppression.
   */
  @Suppress("RESERVED_MEMBER_INSIDE_VALUE_CLASS")
  public override operator fun equals(other: Any?): Boolean = elements == other

  @Suppress("RESERVED_MEMBER_INSIDE_VALUE_CLASS")
  public override fun hashCode(): Int = elements.hashCode()

  /**
   * Always false; every shown construction path supplies at least one element.
   */
  public override fun isEmpty(): Boolean = false

  public override operator fun iterator(): Iterator<E> = elements.iterator()

  public override fun toString(): String = "NonEmptySet(${this.joinToString()})"

  public override val size: Int
    get() = elements.size
}
