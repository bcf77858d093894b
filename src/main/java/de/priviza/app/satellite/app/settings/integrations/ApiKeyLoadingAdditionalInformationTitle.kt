package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Same title and style as apiKeyAdditionalInformationTitle, so keep the two in step.
 */
internal val apiKeyLoadingAdditionalInformationTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.integration_detail_additional_information),
        style = Cozy.typo.titleMedium,
    )
}
