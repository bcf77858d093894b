package parsing

import chars.value

/**
 * Converts the digits between [start] and [end] into their value.
 */
private fun CharSequence.parseInt(start: Int, end: Int): Int {
  // Example: "12" gives 1, then 1 * 10 + 2 = 12. An empty range gives 0.
  var result = 0
  for (index in start until end) {
    result = result * 10 + this[index].value()
  }
  return result
}

/**
 * Converts the digits between [start] and [end] into their value, or null when the value overflows the value space of Int.
 */
private fun CharSequence.parseIntOrNull(start: Int, end: Int): Int? {
  var result = 0
  for (index in start until end) {
    val digit = this[index].value()

    // A running total that would pass Int.MAX_VALUE is taken as overflow.
    if (result > (Int.MAX_VALUE - digit) / 10) { // Overflow.
      return null
    }
    result = result * 10 + digit
  }
  return result
}

private fun <Container : Any, Value : Any> PropertyAccessor<Container, Value>.toAccessorResult(
  receiver: Container,
  value: Value
): MatchResult? {
  // A null from assign makes the whole result null.
  val assigned = assign(receiver, value) ?: return null
  return MatchResult.Value(assigned)
}
