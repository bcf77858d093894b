/*
 * Searches contacts by query text and orders the matches by the current sorting setting.
 */
package de.priviza.app.satellite.core.domain.contacts.usecase

import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

import java.util.SortedSet

import kotlinx.coroutines.flow.first

class FindContactsUseCase(
    private val contactRepository: ContactRepository,
    private val getContactSortingSettingsUseCase: GetContactSortingSettingsUseCase,
) {

    suspend fun search(query: String): SortedSet<GenericContact> {
        // Takes one snapshot of the setting on each call, and contacts the comparator ranks as
        // equal are kept only once in the set.
        return contactRepository.findContacts(query)
            .toSortedSet(comparator = getContactSortingSettingsUseCase.sortingSettings.first().comparator)
    }
}
