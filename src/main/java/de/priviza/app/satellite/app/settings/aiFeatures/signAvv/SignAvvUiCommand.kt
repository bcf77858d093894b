/*
 * Commands for the signAvv UI to act on: show an error dialog, or navigate to the AI feature
 * toggle screen with an organisation id and type.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

interface SignAvvUiCommand {
    data object ShowErrorDialog : SignAvvUiCommand

    data class NavigateToAiFeatureToggleScreen(
        val organisationId: OrganisationId,
        val organisationType: OrganisationType,
    ) : SignAvvUiCommand
}
