/*
 * Outcome of adding a member: either the user was invited or a generic error occurred.
 */
package de.priviza.app.satellite.core.domain.organisation.model

sealed interface AddMemberToOrganisationNetworkResult {
    object UserInvited : AddMemberToOrganisationNetworkResult

    object GenericError : AddMemberToOrganisationNetworkResult
}
