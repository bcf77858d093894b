package contacts.core

/**
 * Reads all contacts, or with [wherePartiallyMatches] those whose name, nickname or phone number
 * contains a search text. Only the [include]d fields are read besides the required ones.
 */
class ContactsChannelQuery internal constructor(private val reader: ContactsReader) {
    private var include: Set<ContactField> = Fields.fields
    private var searchString: String? = null

    fun include(fields: Collection<ContactField>): ContactsChannelQuery = apply {
        include = fields.toSet()
    }

    /**
     * A null or blank text matches every contact.
     */
    fun wherePartiallyMatches(searchString: String?): ContactsChannelQuery = apply {
        this.searchString = searchString
    }

    /**
     * Runs the query. [cancel] is asked between rows; once it returns true the rows read so far
     * are returned.
     */
    fun collect(cancel: () -> Boolean): Result =
        Result(reader.read(include, reader.contactIdsMatching(searchString), cancel))

    class Result internal constructor(contacts: List<Contact>) : List<Contact> by contacts
}
