/*
 * Success or failure of removing an organisation channel member over the network.
 */
package de.priviza.app.satellite.core.domain.organisation.model

sealed interface RemoveOrganisationChannelMemberNetworkResult {
    object UserRemoved : RemoveOrganisationChannelMemberNetworkResult
    /**
     * The error code may be null.
     */
    data class UserNotRemoved(val errorCode: Int?) : RemoveOrganisationChannelMemberNetworkResult
}
