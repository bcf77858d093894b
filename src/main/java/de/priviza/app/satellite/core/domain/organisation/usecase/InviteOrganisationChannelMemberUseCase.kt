/*
 * Sends a request to add a person, given by first name, last name and email, as a member of one
 * channel in an organisation, logging the call and returning the data source's result unchanged.
 */
package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationServiceDataSource
import de.priviza.app.satellite.core.domain.organisation.model.AddMemberToOrganisationNetworkResult
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId

class InviteOrganisationChannelMemberUseCase(
    private val organisationServiceDataSource: OrganisationServiceDataSource,
    private val logger: Logger,
) {
    suspend operator fun invoke(
        organisationId: OrganisationId,
        channelId: ChannelId,
        firstName: String,
        lastName: String,
        email: String,
    ): AddMemberToOrganisationNetworkResult {
        logger.d("Invoked InviteOrganisationChannelMemberUseCase for organisation $organisationId and channel $channelId")
        // The named arguments map the camel-case inputs onto the data source's firstname and
        // lastname parameters; no error handling is added here, so any exception from the call
        // reaches the caller.
        return organisationServiceDataSource.addMemberToOrganisationChannel(
            organisationId = organisationId,
            channelId = channelId,
            firstname = firstName,
            lastname = lastName,
            email = email,
        )
    }
}
