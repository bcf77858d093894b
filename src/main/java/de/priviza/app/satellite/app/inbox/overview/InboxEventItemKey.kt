/*
 * Adapts a per-item key function into an index-based lookup over a fixed item list.
 */
package de.priviza.app.satellite.app.inbox.overview

@Suppress("FunctionName")
class InboxEventItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * An index outside the bounds of items throws rather than returning a key.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
