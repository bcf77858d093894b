/*
 * Pairs a user tier with the title and icon that describe it as a selectable option.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.ui.graphics.vector.ImageVector
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier
import text.ChannelNameOverride

data class UserSwitchOption(
    val userTier: UserTier,
    val title: ChannelNameOverride,
    val icon: ImageVector,
)
