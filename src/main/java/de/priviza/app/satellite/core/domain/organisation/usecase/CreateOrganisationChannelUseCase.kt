/*
 * Creates a channel in the current user's organisation. It reads the user's organisation ids from
 * the local data source and requires exactly one. It then asks the service data source to create
 * the named channel in that organisation. Finally it maps the network outcome onto the use-case
 * outcome, attaching the organisation id when the channel is created.
 */
package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationServiceDataSource
import de.priviza.app.satellite.core.domain.organisation.model.CreateOrganisationChannelNetworkResult
import de.priviza.app.satellite.core.domain.organisation.model.CreateOrganisationChannelUseCaseResult
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.firstOrNull

public class CreateOrganisationChannelUseCase(
    private val logger: Logger,
    private val organisationServiceDataSource: OrganisationServiceDataSource,
    private val organisationDataSource: OrganisationDataSource,
) {
    public suspend operator fun invoke(channelName: String): CreateOrganisationChannelUseCaseResult {
        // The flow starts with an empty set until the database answers; drop(1) skips it, so the
        // organisations the database holds for the user are taken. A source that has only that
        // empty set (the partner login's) gives none.
        val organisationIds = organisationDataSource.organisationIdsOfUser.drop(1).firstOrNull().orEmpty()

        // Zero ids, for example when no database answer follows the initial empty set, fail the
        // same way as two or more. The service is called only when there is exactly one
        // organisation.
        if (organisationIds.size != 1) {
            logger.w("User is in more than 1 organisation and tried to create a new channel.")
            return CreateOrganisationChannelUseCaseResult.GenericFailure
        }

        val organisationId = organisationIds.first()

        val result = organisationServiceDataSource.createOrganisationChannel(
            organisationId = organisationId,
            name = channelName,
        )

        // The network result supplies the channel id, and the organisation id is added here so
        // callers learn where the channel was created.
        return result.toDomain(organisationId)
    }
}

/**
 * Maps each network outcome onto the use-case outcome of the same name. A pending creation stays a
 * distinct result rather than counting as failure or success.
 */
private fun CreateOrganisationChannelNetworkResult.toDomain(organisationId: OrganisationId) = when (this) {
    is CreateOrganisationChannelNetworkResult.ChannelCreated -> {
        CreateOrganisationChannelUseCaseResult.ChannelCreated(organisationId, channelId)
    }

    CreateOrganisationChannelNetworkResult.UserIsNotAuthorizedToCreateChannel -> {
        CreateOrganisationChannelUseCaseResult.UserIsNotAuthorizedToCreateChannel
    }

    CreateOrganisationChannelNetworkResult.GenericFailure -> {
        CreateOrganisationChannelUseCaseResult.GenericFailure
    }

    CreateOrganisationChannelNetworkResult.ChannelCreationPending -> {
        CreateOrganisationChannelUseCaseResult.ChannelCreationPending
    }
}
