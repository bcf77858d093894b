/*
 * Keeps composable lambdas as top-level values, so the same back icon and preview content
 * instances are reused.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Back arrow tinted onSurface, with the back string as its accessibility description.
 */
internal val upgradeToBusinessBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Cozy.icon.ArrowLeft,
        contentDescription = stringResource(R.string.back),
        tint = Cozy.color.onSurface,
    )
}

/**
 * Renders the screen content with a back callback that does nothing.
 */
internal val upgradeToBusinessScreenPreviewContent: @Composable () -> Unit = {
    UpgradeToBusinessScreenContent(onBack = {})
}
