/*
 * Lists the event tags and the colours each one uses. EventTag reads the label resource and both
 * colours from here.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

enum class Tag(
    @StringRes val text: Int,
) {
    SYSTEM_OPEN(R.string.event_tag_open),
    ;

    /**
     * Both getters use an exhaustive when, so a new constant needs a branch here and in textColor.
     * The background is the text colour at 7% alpha.
     */
    val backgroundColor: Color
        @Composable
        get() = when (this) {
            SYSTEM_OPEN -> Cozy.color.satelliteRed.copy(alpha = 0.07f)
        }

    val textColor: Color
        @Composable
        get() = when (this) {
            SYSTEM_OPEN -> Cozy.color.satelliteRed
        }
}
