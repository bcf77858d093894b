/*
 * Holds the data14 and data15 contact fields. fields returns both of them from a lazily built set,
 * while fieldSet is always empty.
 */
package contacts.core

import kotlin.jvm.JvmField

class ContactFields : ContactFieldSet<ContactDataField>() {
    @JvmField
    val data14Field = ContactDataField("data14")
    val data15Field = ContactDataField("data15")

    val fieldSet: Set<ContactDataField> = emptySet()

    private val allFieldsLazy: Lazy<Set<ContactDataField>> = lazy { setOf(data14Field, data15Field) }
    override val fields: Set<ContactDataField> get() = allFieldsLazy.value
}
