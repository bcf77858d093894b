/*
 * Renders the localized additional-information heading in the theme's titleMedium style.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * No color is given, so Text takes its color from the style or surrounding content color.
 */
internal val oAuthLoadingAdditionalInformationTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.integration_detail_additional_information),
        style = Cozy.typo.titleMedium,
    )
}
