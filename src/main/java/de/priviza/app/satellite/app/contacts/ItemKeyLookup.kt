/*
 * Wraps a per-item key function as an index lookup over items; an out-of-range index throws.
 */
package de.priviza.app.satellite.app.contacts

class ItemKeyLookup(private val key: Function1<Any?, Any>, private val items: List<*>) :
    Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])
}
