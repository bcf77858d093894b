/*
 * Stores one composable lambda as an object property, so a single instance is reused. It renders
 * the empty state's back-button label from a string resource in theme styling, and its RowScope
 * receiver means it runs only inside a Row-based content slot.
 */
package de.priviza.app.satellite.app.inbox.details.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

object ComposableSingletonsEventDetailsEmptyState {

    // Label shown inside the back button of the empty state
    internal val backButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.event_details_back_button_label),
            color = Cozy.color.primaryNew,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = Cozy.typo.titleMedium
        )
    }
}
