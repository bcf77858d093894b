/*
 * Holds the phone data1 field. fields and addressFields are separate lazy sets, and each contains
 * only that field.
 */
package contacts.core

import kotlin.jvm.JvmField

class PhoneFields : ContactFieldSet<PhoneField>() {
    @JvmField
    val data1Field = PhoneField("data1")

    private val fieldsLazy: Lazy<Set<PhoneField>> = lazy { setOf(data1Field) }
    override val fields: Set<PhoneField> get() = fieldsLazy.value

    private val addressFieldsLazy: Lazy<Set<PhoneField>> = lazy { setOf(data1Field) }
    val addressFields: Set<PhoneField> get() = addressFieldsLazy.value
}
