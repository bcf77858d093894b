/*
 * Write-side contract for organisation channels: creating one, inviting a member, and removing a
 * member by user id. Each suspend call reports its outcome as its own result type rather than a
 * shared one.
 */
package de.priviza.app.satellite.core.domain.organisation.contract

import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.AddMemberToOrganisationNetworkResult
import de.priviza.app.satellite.core.domain.organisation.model.CreateOrganisationChannelNetworkResult
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.RemoveOrganisationChannelMemberNetworkResult

interface OrganisationServiceDataSource {

    suspend fun createOrganisationChannel(
        organisationId: OrganisationId,
        name: String,
    ): CreateOrganisationChannelNetworkResult

    /**
     * The member is given by first name, last name and email, not by UserId; the result only tells
     * an invitation apart from a generic error.
     */
    suspend fun addMemberToOrganisationChannel(
        organisationId: OrganisationId,
        channelId: ChannelId,
        firstname: String,
        lastname: String,
        email: String,
    ): AddMemberToOrganisationNetworkResult

    suspend fun removeMemberFromOrganisationChannel(
        organisationId: OrganisationId,
        channelId: ChannelId,
        userId: UserId,
    ): RemoveOrganisationChannelMemberNetworkResult
}
