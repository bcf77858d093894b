/*
 * Keeps an integer count that several threads can change atomically through AtomicInteger;
 * decrement and incrementAndGet each return the updated value.
 */
package concurrency

import java.util.concurrent.atomic.AtomicInteger

public class AtomicCounter public constructor(initialValue: Int) {
  private val count = AtomicInteger(initialValue)

  public fun decrement(): Int = count.decrementAndGet()
  public fun getCount(): Int = count.get()
  public fun incrementAndGet(): Int = count.incrementAndGet()
}
