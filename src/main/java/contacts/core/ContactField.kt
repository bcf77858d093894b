package contacts.core

/**
 * A field of contact data, identified by its column name.
 */
sealed class ContactField() : AbstractField()

/**
 * Sealed: every field set must be declared in this package and module.
 */
sealed class ContactFieldSet<T : ContactField> : FieldSet<T>()
