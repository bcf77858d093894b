/*
 * Describes the two outcomes of a contact search. Each case works out its crossfadeContentKey on
 * every read through ContactSearchResultNames.toResultName.
 */
package de.priviza.app.satellite.app.contacts

import contacts.search.ContactSearchResultNames
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import java.util.SortedSet

sealed interface ContactSearchResult {
    val crossfadeContentKey: String

    /**
     * A SortedSet keeps contacts in its comparator's order and drops entries that compare as
     * equal.
     */
    data class ContactsFound(val contacts: SortedSet<GenericContact>) : ContactSearchResult {
        override val crossfadeContentKey: String
            get() = ContactSearchResultNames.toResultName(this)
    }

    /**
     * A null query is the default and marks the initial state.
     */
    data class NoContactsFoundOrEmptyQuery(val query: String? = null) : ContactSearchResult {
        override val crossfadeContentKey: String
            get() = ContactSearchResultNames.toResultName(this)
    }
}
