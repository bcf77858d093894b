package parsing

/**
 * Represents an index parsing process. In case of success, stores an index of next unparsed element (index to substring +1),
 * in case of failure, stores details about an error.
 */
@JvmInline
public value class ParseResult private constructor(private val value: Any) {
  /**
   * The value holds either an Int index or a ParseError, and only these factories create it.
   */
  public companion object {
    /** Create successful result, specify next unparsed index. */
    public fun success(indexOfNextUnparsed: Int): ParseResult = ParseResult(indexOfNextUnparsed)

    /** Create failure. */
    public fun failure(position: Int, message: () -> String): ParseResult = ParseResult(ParseError(position, message))
  }
}
