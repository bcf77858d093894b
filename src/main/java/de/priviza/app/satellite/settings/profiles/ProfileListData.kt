/*
 * Row model for the profile list. The adapter uses id to match rows when diffing, created and name
 * for stable ids, the flags and sublines for styling, and the optional lambdas for taps.
 */
package de.priviza.app.satellite.settings.profiles

import de.priviza.app.satellite.repository.profile.TriggerType
import de.priviza.app.satellite.ui.ProfileIcon

data class ProfileListData(
        val id: String = "",
        val created: Long= 0,
        val enabled: Boolean = false,
        val active: Boolean = false,
        val name: String = "",
        val icon: ProfileIcon = ProfileIcon.MANUAL,
        val triggerType: TriggerType = TriggerType.MANUAL,
        val sublineWhenActive: String = "",
        val sublineWhenInactive: String ="",
        val onSelect: (() -> Unit)? = null,
        val onOpenDetail: (() -> Unit)? = null
)
