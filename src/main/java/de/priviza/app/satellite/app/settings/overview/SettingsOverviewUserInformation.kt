/*
 * Holds the settings header's initials and the optional locally formatted primary number.
 */
package de.priviza.app.satellite.app.settings.overview

import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber

data class SettingsOverviewUserInformation(
    val initials: String,
    val formattedPrimaryPhoneNumber: LocalFormattedPhoneNumber?,
)
