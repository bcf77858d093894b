/*
 * Checks a range against one fixed string, giving null on equality and MatchResult.Expected
 * otherwise.
 */
package parsing

public class LiteralMatcher<Receiver : Any?>(
  private val expected: String
) : Matcher<Receiver>(
  length = expected.length,
  whatThisExpects = "the predefined string $expected"
) {
  override fun match(storage: Receiver, input: CharSequence, start: Int, end: Int): MatchResult? {
    // Converting to String makes == compare content for any CharSequence type.
    val sequence = input.subSequence(start, end).toString()

    return if (sequence == expected) {
      null
    } else {
      MatchResult.Expected(expected)
    }
  }
}
