/*
 * Covariant out lets a Copyable of a subtype stand in for its supertype.
 */
package parsing

public interface Copyable<out Self> {
  public fun copy(): Self
}
