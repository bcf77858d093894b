/*
 * Maps a list index to the key computed for the item there.
 */
package de.priviza.app.satellite.app.inbox.details

class InboxDetailsEventListKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    /**
     * Both lambdas look up items by position, so an index past the list throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
