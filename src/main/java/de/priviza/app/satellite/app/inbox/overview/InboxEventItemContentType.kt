/*
 * Adapts a per-item content-type function into an index-based lookup over a fixed item list.
 */
package de.priviza.app.satellite.app.inbox.overview

@Suppress("FunctionName")
class InboxEventItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
