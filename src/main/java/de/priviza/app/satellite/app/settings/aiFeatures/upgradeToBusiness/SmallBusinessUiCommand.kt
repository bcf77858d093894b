/*
 * A single command carrying the small-business info to pass along when navigating to AVV.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness

import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo

interface SmallBusinessUiCommand {
    data class NavigateToAVV(val smallBusinessInfo: SmallBusinessInfo) : SmallBusinessUiCommand
}
