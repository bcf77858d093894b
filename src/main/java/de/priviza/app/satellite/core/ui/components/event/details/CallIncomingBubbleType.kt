package de.priviza.app.satellite.core.ui.components.event.details

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowBounceOff
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowDown
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowRight
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Icon and texts of a CallIncomingBubble. The subline of Succeed and Missed takes the number or
 * user that took the call, the one of Transferred the number and the name it went to.
 */
enum class CallIncomingBubbleType(
    val icon: ImageVector,
    @StringRes val headline: Int,
    @StringRes val subline: Int?,
) {
    Succeed(
        Cozy.icon.HandsetWithArrowDown,
        R.string.event_details_incoming_call_headline,
        R.string.event_details_talked_to,
    ),
    Missed(
        Cozy.icon.HandsetWithArrowBounceOff,
        R.string.event_details_missed_incoming_call_label,
        R.string.event_details_handled_by,
    ),
    Transferred(
        Cozy.icon.HandsetWithArrowRight,
        R.string.event_details_incoming_transferred_call_headline,
        R.string.event_details_incoming_transferred_call_subline,
    ),
}
