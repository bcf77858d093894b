/*
 * Asks the organisation service to remove one user from a channel of an organisation, logging the
 * request and returning the data source's result as is.
 */
package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationServiceDataSource
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.RemoveOrganisationChannelMemberNetworkResult
import de.priviza.app.satellite.core.domain.user.model.UserId

class RemoveOrganisationChannelMemberUseCase(
    private val organisationServiceDataSource: OrganisationServiceDataSource,
    private val logger: Logger,
) {
    suspend operator fun invoke(
        organisationId: OrganisationId,
        channelId: ChannelId,
        userId: UserId,
    ): RemoveOrganisationChannelMemberNetworkResult {
        logger.d("Invoked RemoveOrganisationChannelMemberUseCase for user $userId in channel $channelId from organisation $organisationId")
        // Suspends until the data source call finishes; nothing is caught here, so exceptions
        // propagate to the caller, and any other outcome is carried only by the returned result
        // type.
        return organisationServiceDataSource.removeMemberFromOrganisationChannel(
            organisationId = organisationId,
            channelId = channelId,
            userId = userId,
        )
    }
}
