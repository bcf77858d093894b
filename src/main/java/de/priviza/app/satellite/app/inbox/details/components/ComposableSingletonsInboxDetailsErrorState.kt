/*
 * Provides the back button label of the inbox details error state as a single reused RowScope
 * lambda, so it can be passed directly as button content.
 */
package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Composable lambdas of the inbox details error state, kept as singletons.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsInboxDetailsErrorStateKt {
    /**
     * Label of the back button.
     */
    internal val backButtonLabel: @Composable RowScope.() -> Unit = @Composable {
        // The label is bold, centred text in the primaryNew colour, and its string comes from the
        // event details resources.
        Text(
            text = stringResource(R.string.event_details_back_button_label),
            color = Cozy.color.primaryNew,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium,
        )
    }
}
