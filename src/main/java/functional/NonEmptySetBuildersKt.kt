package functional

/**
 * Constructs a new [NonEmptySet] containing the given elements.
 *
 * The resulting set keeps insertion order for its elements.
 * Repeated occurrences of the same element are ignored.
 *
 * @param [first] The first element to include in the set.
 * @param [rest] A variable-length list of additional elements to include.
 * @return A new set containing the elements provided in [first] and [rest].
 */
public inline fun <E> nonEmptySetOf(first: E, vararg rest: E): NonEmptySet<E> {
  // setOf(first) + rest keeps insertion order and drops repeats, so nonEmptySetOf(1, 2, 1) holds
  // 1, 2 with size 2.
  return NonEmptySet(first, rest.asList())
}
/**
 * Returns this [Iterable] as a [NonEmptySet]
 * or null if it's empty
 */
public fun<T> (Iterable<T>).toNonEmptySetOrNull(): NonEmptySet<T>? {
  val iter: Iterator<T> = iterator()
  // An empty source returns null before any set is built, so the set below has at least one
  // element.
  if (!iter.hasNext()) return null
  // Reuses the iterator already checked, so iterator() is called once and single-pass sources
  // work.
  return NonEmptySet(object : Iterable<T> { override fun iterator(): Iterator<T> = iter }.toSet())
}
