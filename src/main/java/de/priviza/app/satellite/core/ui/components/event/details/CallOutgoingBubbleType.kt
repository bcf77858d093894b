/*
 * Lists the three outgoing call outcomes a bubble can show, each with an icon, a headline and a
 * subline string resource. Unlike CallIncomingBubbleType, every subline here is non-null.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowUp
import de.priviza.app.satellite.core.ui.icons.HandsetWithCross
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Icon and texts of a CallOutgoingBubble. Each subline takes the called target.
 */
enum class CallOutgoingBubbleType(
    val icon: ImageVector,
    @StringRes val headline: Int,
    @StringRes val subline: Int,
) {
    CALLOUTGOING(
        Cozy.icon.HandsetWithArrowUp,
        R.string.event_details_outgoing_call_headline,
        R.string.event_details_outgoing_call_subline,
    ),
    CALLOUTGOINGFAILED(
        Cozy.icon.HandsetWithCross,
        R.string.event_details_outgoing_failed_headline,
        R.string.event_details_outgoing_call_failed_subline,
    ),
    /**
     * The not-answered entry shares its icon and headline with CALLOUTGOING, so only the subline
     * tells them apart.
     */
    CALLOUTGOINGNOTANSWERED(
        Cozy.icon.HandsetWithArrowUp,
        R.string.event_details_outgoing_call_headline,
        R.string.event_call_missed_outgoing_call_sub_line,
    ),
}
