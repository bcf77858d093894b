/*
 * Streams the online status of each user or channel in the organisation linked to a call, read
 * from the call information source. The source flow is given a debug log through alsoIfNull that
 * names the call id. It then passes through filterNotNull, so null emissions never reach
 * collectors.
 */
package de.priviza.app.satellite.core.domain.call.usecase

import de.priviza.app.satellite.core.common.flow.alsoIfNull
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.CallInformationDataSource
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.UserOrChannelIdToOnlineStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase(
    private val logger: Logger,
    private val callInformationDataSource: CallInformationDataSource,
) {
    operator fun invoke(callId: CallId): Flow<Set<UserOrChannelIdToOnlineStatus>?> =
        callInformationDataSource
            .getAllOrganisationUserOrChannelIdsAndTheirOnlineStatus(callId)
            .alsoIfNull {
                logger.d(
                    "Could not get organisation userOrChannelIds and their online statuses" +
                        " from callId $callId"
                )
            }.filterNotNull().also {
                logger.d("Found organisation userOrChannelIds and their online statuses")
            }
}
