/*
 * Key function that returns null for every item, so it supplies no key.
 */
package de.priviza.app.satellite.app.contacts

object DefaultItemKey : Function1<Any, Nothing?> {
    override fun invoke(item: Any): Nothing? = null
}
