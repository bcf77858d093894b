/*
 * Keeps one shared composable lambda that draws the feedback placeholder text, looking up the
 * string resource each time it is composed.
 */
package de.priviza.app.satellite.app.settings.feedback

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R

/**
 * The lambda is created once in this singleton, so every reference gets the same instance.
 */
object ComposableSingletonsFeedbackScreen {
    // Placeholder shown in the empty feedback input
    internal val feedbackPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.feedback_placeholder)
        )
    }
}
