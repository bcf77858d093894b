package parsing

/**
 * Matching context.
 *
 * @param[length] Length of the matching context in terms of characters.
 * @property[whatThisExpects] Description of the matching context.
 */
public sealed class Matcher<Receiver>(
  public open val length: Int?,
  public val whatThisExpects: String,
) {
  /**
   * Sealed, so every subclass is declared in this module and package.
   */
  public abstract fun match(storage: Receiver, input: CharSequence, start: Int, end: Int): MatchResult?
}
