/*
 * Turns the stored contact sorting preference into a stream of sorting settings, mapping each
 * order to its comparator and falling back to first-name sorting when no preference is stored.
 */
package de.priviza.app.satellite.core.domain.contacts.usecase

import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.contactSortingByFirstnameComparator
import de.priviza.app.satellite.core.domain.contacts.model.contactSortingByLastnameComparator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetContactSortingSettingsUseCase(contactsPreferencesDataSource: ContactsPreferencesDataSource) {

    /**
     * The mapping runs again for every collector, and no resolved setting is cached here.
     */
    val sortingSettings: Flow<ContactSortingSettings> = contactsPreferencesDataSource.sortingOrder
        .map { order ->
            val comparator = when (order) {
                ContactsSortingOrder.FIRSTNAME -> contactSortingByFirstnameComparator
                ContactsSortingOrder.LASTNAME -> contactSortingByLastnameComparator
                // A null order means no preference is stored, so both fields take the companion
                // defaults and the result is FIRSTNAME with the first-name comparator.
                null -> contactsDefaultComparator
            }

            return@map ContactSortingSettings(
                sortingOrder = order ?: contactsDefaultSortingOrder,
                comparator = comparator,
            )
        }

    companion object {
        internal val contactsDefaultSortingOrder = ContactsSortingOrder.FIRSTNAME
        internal val contactsDefaultComparator = contactSortingByFirstnameComparator
    }
}
