package de.priviza.app.satellite.app.inbox.details.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

import e3.d0_2

import l3.j_2

/**
 * Held in an object so every caller shares one lambda instance for the back-button label instead
 * of building a new one each composition.
 */
object ComposableSingletonsEventDetailsEmptyState {

    // Label shown inside the back button of the empty state
    internal val backButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.event_details_back_button_label),
            color = Cozy.color.primaryNew,
            fontWeight = d0_2.b.e(),
            textAlign = j_2.b.a(),
            style = Cozy.typo.titleMedium
        )
    }
}
