/*
 * Builds a live list of contacts for one organisation the current user belongs to, with the user's
 * own primary number filtered out. The user's organisation ids select the requested id, and that
 * organisation's contacts are streamed and converted to contacts with user ids. The result is
 * combined with the primary number flow, so a change in either source re-emits the filtered list.
 */
package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.common.flow.alsoIfNull
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.flow.mapLatestElements
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.toGenericContactWithUserId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class GetContactsOfOrganisationUseCase(
    private val logger: Logger,
    private val organisationDataSource: OrganisationDataSource,
    userAccountInformationDataSource: UserAccountInformationDataSource,
) {
    /**
     * Kept as a flow reference; each flow returned by invoke collects it through combine, which
     * emits only after both it and the contacts have produced a first value.
     */
    private val primaryNumberOfLoggedInUserFlow = userAccountInformationDataSource.primaryPhoneNumber

    operator fun invoke(organisationId: OrganisationId): Flow<List<GenericContactWithUserId>> {
        val organisationIds = organisationDataSource.organisationIdsOfUser.also {
            logger.v("Found ${it.size}organisations for current user")
        }

        // Emits the matching id, or null, each time the id list changes; nulls are logged and then
        // dropped, so while the organisation is absent the returned flow stays silent instead of
        // emitting an empty list.
        val filteredOrganisationId = organisationIds.map { ids ->
            ids.find { it.id == organisationId.id }
        }.alsoIfNull {
            logger.w("Could not find organisation ${organisationId.id} in organisations from database! Ignore these organisationId.")
        }.filterNotNull()
        // flatMapLatest cancels the previous contacts subscription whenever a new matching id
        // arrives, so only the newest id's contacts are converted and passed on.
        val contacts = filteredOrganisationId.flatMapLatest { id ->
            organisationDataSource.getContactsForOrganisation(id).also {
                logger.d("Found ${it.size} contacts in organisation with id: ${organisationId.id}")
            }.mapLatestElements { genericContact ->
                genericContact.toGenericContactWithUserId()
            }
        }

        // Filter own primary number from contacts
        return combine(
            contacts,
            primaryNumberOfLoggedInUserFlow,
        ) { genericContactsWithUserId, loggedInUserPrimaryNumber ->
            if (loggedInUserPrimaryNumber != null) {
                // A contact is removed if any one of its numbers matches, so a contact holding
                // both some other number and the user's primary number is dropped as a whole.
                genericContactsWithUserId.filter { genericContactWithUserId ->
                    genericContactWithUserId.contact.phoneNumbers.none {
                        it.number.digitsAreEqual(
                            loggedInUserPrimaryNumber,
                        )
                    }
                }.toList()
            } else {
                // With no known primary number, nothing is filtered.
                genericContactsWithUserId
            }
        }
    }
}
