/*
 * Serializable response body holding the current user's role information for organisations and
 * channels; @Keep stops shrinking tools from stripping it.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class ChannelAndOrganisationInfoResponse(
    val organisations: List<CurrentUsersRoleInformationOfOrganisation>,
    val channels: List<CurrentUsersRoleInformationOfChannel>,
)
