package parsing

/**
 * In case of failed parse, the class stores a [position] of the error and provides a [message] describing an error in detail.
 *
 * @property[position] Position of the error.
 * @property[message] Fancy message describing an error in detail.
 */
public class ParseError(
  public val position: Int,
  public val message: () -> String
)
