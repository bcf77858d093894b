/*
 * Network-level outcome of creating an organisation channel; only ChannelCreated carries data, the
 * new ChannelId, while the pending, unauthorized and failure cases are data-free singletons.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.ChannelId

sealed interface CreateOrganisationChannelNetworkResult {
    data class ChannelCreated(
        val channelId: ChannelId,
    ) : CreateOrganisationChannelNetworkResult

    object ChannelCreationPending : CreateOrganisationChannelNetworkResult

    object UserIsNotAuthorizedToCreateChannel : CreateOrganisationChannelNetworkResult

    object GenericFailure : CreateOrganisationChannelNetworkResult
}
