package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.theme.Cozy

// Icon content of the web view's back button.
internal val webViewBackIcon: @Composable () -> Unit =
    {
        Icon(imageVector = Cozy.icon.ArrowLeft, contentDescription = stringResource(id = R.string.back), tint = Cozy.color.onSurface)
    }
