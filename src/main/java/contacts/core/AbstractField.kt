package contacts.core

/**
 * A column of the contacts provider, identified by its name.
 */
abstract class AbstractField {
    abstract val columnName: String

    /**
     * A required field is read with every query, whether it was included or not.
     */
    abstract val isRequired: Boolean
}

/**
 * A set of fields, e.g. all columns of one kind of contact data.
 */
abstract class FieldSet<T : AbstractField> {
    abstract val fields: Set<T>
}

/**
 * A column of the Contacts table, e.g. photo_uri.
 */
data class ContactDataField(override val columnName: String) : ContactField() {
    override val isRequired: Boolean = false
}

/**
 * A column of a phone number row of the Data table, e.g. data1 for the number.
 */
data class PhoneField(override val columnName: String) : ContactField() {
    override val isRequired: Boolean = false
}

/**
 * The data1 column of the Data table, which holds the main value of every kind of data.
 */
data class Data1Field(override val columnName: String) : ContactField() {
    override val isRequired: Boolean = false
}
