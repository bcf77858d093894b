/*
 * Looks up data tied to one call as flows: the call's organisation, and a set of the
 * organisation's user or channel ids, each paired with its online status; both flows may emit
 * null.
 */
package de.priviza.app.satellite.core.domain.call.contract

import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.UserOrChannelIdToOnlineStatus
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import kotlinx.coroutines.flow.Flow

interface CallInformationDataSource {
    fun getOrganisationId(callId: CallId): Flow<OrganisationId?>

    fun getAllOrganisationUserOrChannelIdsAndTheirOnlineStatus(
        callId: CallId,
    ): Flow<Set<UserOrChannelIdToOnlineStatus>?>
}
