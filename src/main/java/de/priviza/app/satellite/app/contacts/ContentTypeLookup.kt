/*
 * Wraps a per-item content-type function as an index lookup over a fixed list; an index outside
 * items throws.
 */
package de.priviza.app.satellite.app.contacts

class ContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) :
    Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
