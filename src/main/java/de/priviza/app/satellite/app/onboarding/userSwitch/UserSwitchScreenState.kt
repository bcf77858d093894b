/*
 * Holds the screen's selectable tier options plus pricing and country texts, which default to
 * null.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import kotlinx.collections.immutable.ImmutableList

data class UserSwitchScreenState(
    val flatratePlusPricing: String? = null,
    val availableCountries: String? = null,
    val availableTiers: ImmutableList<UserSwitchOption>,
)
