/*
 * Use-case level outcome of channel creation with the same four cases as
 * CreateOrganisationChannelNetworkResult, except that ChannelCreated also carries the
 * OrganisationId so consumers can tell which organisation received the channel.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.ChannelId

sealed interface CreateOrganisationChannelUseCaseResult {
    data class ChannelCreated(
        val organisationId: OrganisationId,
        val channelId: ChannelId,
    ) : CreateOrganisationChannelUseCaseResult

    object ChannelCreationPending : CreateOrganisationChannelUseCaseResult

    object UserIsNotAuthorizedToCreateChannel : CreateOrganisationChannelUseCaseResult

    object GenericFailure : CreateOrganisationChannelUseCaseResult
}
