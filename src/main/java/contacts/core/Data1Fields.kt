/*
 * Holds a single data1 field. fields returns it in a lazily built set, while fieldSet is always
 * empty.
 */
package contacts.core

import kotlin.jvm.JvmField

class Data1Fields : ContactFieldSet<Data1Field>() {
    @JvmField
    val data1Field = Data1Field("data1")

    val fieldSet: Set<Data1Field> = emptySet()

    private val fieldsLazy: Lazy<Set<Data1Field>> = lazy { setOf(data1Field) }
    override val fields: Set<Data1Field> get() = fieldsLazy.value
}
