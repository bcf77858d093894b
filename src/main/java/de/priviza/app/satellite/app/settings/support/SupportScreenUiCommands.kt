/*
 * Sealed set of support-screen commands: a `when` over it is exhaustive without an else branch,
 * and only OpenTicket and OpenFaq carry data.
 */
package de.priviza.app.satellite.app.settings.support

import android.net.Uri
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag

sealed interface SupportScreenUiCommands {
    data object OpenChat : SupportScreenUiCommands

    /**
     * organisationId may be null, so a ticket can be opened with just a tag.
     */
    data class OpenTicket(
        val tag: SupportTicketTag,
        val organisationId: OrganisationId?,
    ) : SupportScreenUiCommands

    data class OpenFaq(val uri: Uri) : SupportScreenUiCommands

    data object OpenDiagnosticsUploadConfirmation : SupportScreenUiCommands

    data object ShowDiagnosticsUploadSucceeded : SupportScreenUiCommands

    data object ShowDiagnosticsUploadFailed : SupportScreenUiCommands
}
