/*
 * Maps a list index to the content type of the item there.
 */
package de.priviza.app.satellite.app.inbox.details

class InboxDetailsEventListContentTypeLambda<T>(
    private val contentType: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    /**
     * The index must lie within items, otherwise the list lookup throws.
     */
    override operator fun invoke(index: Int) = contentType(items[index])
}
