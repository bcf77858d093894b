package parsing

/**
 * Accessor to a single property within [Container], usually the class' member.
 */
public interface PropertyAccessor<in Container, Value> {
  /** Name of the property. */
  public val name: String

  /**
   * Assigns [newValue] to the property of the [container].
   * Returns a value of the property's type, or null.
   */
  public fun assign(container: Container, newValue: Value?): Value?
}
