/*
 * Implements the organisation data source by calling OrganisationServiceApi and turning each HTTP
 * outcome into a domain result type. Each method logs the request, unwraps the domain id wrappers
 * into path strings, and maps the status and body to a result. IOExceptions from the transport are
 * caught and become failure results, while any other exception reaches the caller. No state is
 * shared between calls besides the injected logger and API client, so the methods can be called in
 * any order.
 */
package de.priviza.app.satellite.core.network.client.organisation

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationServiceDataSource
import de.priviza.app.satellite.core.domain.organisation.model.AddMemberToOrganisationNetworkResult
import de.priviza.app.satellite.core.domain.organisation.model.CreateOrganisationChannelNetworkResult
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.RemoveOrganisationChannelMemberNetworkResult
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.network.client.organisation.request.AddMemberRequest
import de.priviza.app.satellite.core.network.client.organisation.request.CreateChannelRequest
import de.priviza.app.satellite.core.network.client.organisation.response.CreateChannelNetworkResult
import java.io.IOException
import java.net.HttpURLConnection

class OrganisationServiceHttpClient(
    private val logger: Logger,
    private val client: OrganisationServiceApi
) : OrganisationServiceDataSource {

    override suspend fun createOrganisationChannel(
        organisationId: OrganisationId,
        name: String
    ): CreateOrganisationChannelNetworkResult {
        try {
            logger.d("creating new channel in organisation $organisationId with name $name")
            val body = CreateChannelRequest(name = name)
            val response = client.createChannel(organisationId.id, body)
            // A 403 is checked before the body because Retrofit leaves body() null for non-2xx
            // replies. Without this check, a 403 would fall through to GenericFailure and the
            // authorisation case would be lost.
            if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                logger.d("Received FORBIDDEN response code. User is not authorized.")
                return CreateOrganisationChannelNetworkResult.UserIsNotAuthorizedToCreateChannel
            }
            // Any other non-2xx status, such as 500, also ends here with a null body and becomes
            // GenericFailure.
            val data = response.body()
            if (data == null) {
                logger.w("Received empty response")
                return CreateOrganisationChannelNetworkResult.GenericFailure
            }
            // The when is used as an expression and has no else branch, so it must cover every
            // value of CreateChannelNetworkResult. A newly added value will not compile until it
            // is handled here.
            return when (data.result) {
                CreateChannelNetworkResult.OK -> {
                    val channelId = data.channelId
                    // An OK result still needs a channel id, because without one there is nothing
                    // to wrap in ChannelId.
                    if (channelId == null) {
                        logger.d("Response of createOrganisationChannel was okay but received empty body. Returning GenericFailure.")
                        CreateOrganisationChannelNetworkResult.GenericFailure
                    } else {
                        logger.d("Response of createOrganisationChannel was okay. Channel $channelId was created.")
                        CreateOrganisationChannelNetworkResult.ChannelCreated(ChannelId(channelId))
                    }
                }

                // Both server-side failure outcomes collapse into the same GenericFailure, so
                // callers cannot tell them apart.
                CreateChannelNetworkResult.CHANNEL_CREATION_FAILED, CreateChannelNetworkResult.NO_PHONE_NUMBER_LEFT -> {
                    logger.d("Response of createOrganisationChannel was NO_PHONE_NUMBER_LEFT. Returning GenericFailure.")
                    CreateOrganisationChannelNetworkResult.GenericFailure
                }

                // PENDING is reported as its own result, separate from both success and failure.
                CreateChannelNetworkResult.PENDING -> {
                    logger.d("Response of createOrganisationChannel was PENDING. Returning ChannelCreationPending.")
                    CreateOrganisationChannelNetworkResult.ChannelCreationPending
                }
            }
        } catch (e: IOException) {
            // Only IOExceptions are caught here, and they map to the same GenericFailure as a bad
            // response.
            logger.w(e, "create channel request failed")
            return CreateOrganisationChannelNetworkResult.GenericFailure
        }
    }

    override suspend fun addMemberToOrganisationChannel(
        organisationId: OrganisationId,
        channelId: ChannelId,
        firstname: String,
        lastname: String,
        email: String
    ): AddMemberToOrganisationNetworkResult {
        try {
            logger.d("adding a member to channel $channelId in organisation $organisationId")
            val body = AddMemberRequest(firstname, lastname, email)
            val response = client.addMember(organisationId.id, channelId.id, body)
            logger.d("response of channelServiceApi.addMember was ${response.body()} with status ${response.code()}")
            // Any non-2xx status, including 403 or 404, is reported as GenericError. Unlike
            // channel creation, this path has no authorisation-specific result.
            if (!response.isSuccessful) {
                logger.d("Response of addMemberToOrganisationChannel was not successful.")
                return AddMemberToOrganisationNetworkResult.GenericError
            }
            logger.d("Response of addMemberToOrganisationChannel was successful. User was invited.")
            return AddMemberToOrganisationNetworkResult.UserInvited
        } catch (e: IOException) {
            // A transport failure gives the same GenericError as an HTTP error status.
            logger.e(e, "add member to organisation request failed.")
            return AddMemberToOrganisationNetworkResult.GenericError
        }
    }

    override suspend fun removeMemberFromOrganisationChannel(
        organisationId: OrganisationId,
        channelId: ChannelId,
        userId: UserId
    ): RemoveOrganisationChannelMemberNetworkResult {
        try {
            logger.d("removing member $userId from channel $channelId from organisation $organisationId")
            val response = client.removeMember(organisationId.id, channelId.id, userId.id)
            logger.d("response of channelServiceApi.removeMember was ${response.body()} with status ${response.code()}")
            if (!response.isSuccessful) {
                logger.d("Response of removeMemberFromOrganisationChannel was not successful. API Error")
                // The HTTP status is kept in the result. For example, a 404 reply yields
                // UserNotRemoved(404).
                return RemoveOrganisationChannelMemberNetworkResult.UserNotRemoved(response.code())
            }
            logger.d("Response of removeMemberFromOrganisationChannel was successful. User was removed.")
            return RemoveOrganisationChannelMemberNetworkResult.UserRemoved
        } catch (e: IOException) {
            logger.e(e, "remove member from organisation request failed. Client Error")
            // A null code marks a transport failure and separates it from a server rejection,
            // which always carries a status.
            return RemoveOrganisationChannelMemberNetworkResult.UserNotRemoved(null)
        }
    }
}
