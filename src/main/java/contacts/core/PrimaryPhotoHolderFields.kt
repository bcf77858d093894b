/*
 * Exposes a lazy set of the nickname photoHolderField and the contact data14Field, read from
 * Fields on first access.
 */
package contacts.core

data object PrimaryPhotoHolderFields :
    ContactFieldSet<ContactField>() {
    private val allLazy: Lazy<Set<ContactField>> = lazy {
        setOf(
            Fields.nickname.photoHolderField,
            Fields.contact.data14Field
        )
    }
    override val fields: Set<ContactField> get() = allLazy.value

    private val fieldSet: Set<ContactField> = setOf()
}
