/*
 * Merges the contacts of every organisation the user belongs to into one shared, deduplicated set.
 * When the organisation ids change, a contact flow is fetched for each id from
 * GetContactsOfOrganisationUseCase. These flows are combined so an update from any organisation
 * re-emits the whole list, which is then flattened and held as a StateFlow in the application
 * scope.
 */
package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class GetContactsOfAllOrganisationsUseCase(
    private val logger: Logger,
    private val getContactsOfOrganisationUseCase: GetContactsOfOrganisationUseCase,
    organisationDataSource: OrganisationDataSource,
    applicationScope: CoroutineScope
) {

    /**
     * combine over an empty list never emits, so flowOf(emptyList()) makes zero organisations
     * yield an empty set. flatMapLatest drops the old combination when the ids change. For
     * example, contacts [x,y] and [y,z] give {x,y,z}. The value is emptySet until the first result
     * arrives.
     */
    val contacts: StateFlow<Set<GenericContactWithUserId>> = organisationDataSource.organisationIdsOfUser
        .also {
            logger.d(
                "GetContactsOfAllOrganisationsUseCase: found ${it.size} organisations for user"
            )
        }
        .map { organisationIds ->
            organisationIds.map { organisationId ->
                getContactsOfOrganisationUseCase(organisationId = organisationId)
            }
        }
        .map { contacts ->
            if (contacts.isEmpty()) flowOf(emptyList()) else combine(contacts) { it.toList() }
        }
        .flatMapLatest { it }
        .map { it.flatten() }
        .map {
            // drop duplicate contacts
            it.toSet()
        }
        .also {
            // The size is taken after deduplication, so a contact shared by two organisations
            // counts once.
            logger.d(
                "GetContactsOfAllOrganisationsUseCase: found ${it.size} contacts over all organisations of user"
            )
        }
        .stateIn(
            scope = applicationScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            initialValue = emptySet()
        )
}
