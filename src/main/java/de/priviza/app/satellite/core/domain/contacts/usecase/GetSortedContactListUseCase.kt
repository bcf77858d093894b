/*
 * Publishes a sorted contact list that is rebuilt whenever the contacts or the sorting settings
 * emit, shared in the application scope.
 */
package de.priviza.app.satellite.core.domain.contacts.usecase

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class GetSortedContactListUseCase(
    contactRepository: ContactRepository,
    applicationScope: CoroutineScope,
    defaultDispatcher: CoroutineDispatcher,
    getContactSortingSettingsUseCase: GetContactSortingSettingsUseCase,
) {

    /**
     * combine emits only after both sources have produced a value, so until then subscribers see
     * the empty default result. Each emission builds a new sorted set, and contacts the comparator
     * ranks as equal appear only once. flowOn moves this sorting onto defaultDispatcher.
     */
    val contacts: StateFlow<GetSortedContactListResult> = combine(
        contactRepository.contacts,
        getContactSortingSettingsUseCase.sortingSettings,
    ) { genericContacts, sortingSettings ->
        return@combine GetSortedContactListResult(
            contacts = genericContacts.toSortedSet(comparator = sortingSettings.comparator),
            sortingOrder = sortingSettings.sortingOrder,
        )
    }.flowOn(defaultDispatcher)
        .stateIn(
            scope = applicationScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            initialValue = GetSortedContactListResult(),
        )
}
