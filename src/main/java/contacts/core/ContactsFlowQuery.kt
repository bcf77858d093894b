package contacts.core

/**
 * Reads the contacts that own a phone number, as the contacts provider's phone lookup matches it.
 * Only the [include]d fields are read besides the required ones.
 */
class ContactsFlowQuery internal constructor(private val reader: ContactsReader) {
    private var include: Set<ContactField> = Fields.fields
    private var number: String? = null

    fun include(fields: Collection<ContactField>): ContactsFlowQuery = apply {
        include = fields.toSet()
    }

    fun whereExactlyMatches(number: String): ContactsFlowQuery = apply {
        this.number = number
    }

    /**
     * Runs the query; without a number nothing matches. [cancel] is asked between rows; once it
     * returns true the rows read so far are returned.
     */
    fun collect(cancel: () -> Boolean): Result =
        Result(number?.let { reader.read(include, reader.contactIdsOwning(it), cancel) } ?: emptyList())

    class Result internal constructor(contacts: List<Contact>) : List<Contact> by contacts
}
