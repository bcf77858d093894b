/*
 * Holds the icon lambdas for the onboarding action buttons; each draws a theme icon tinted with
 * the onSurface color, with a description read from a string resource.
 */
package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.icons.ArrowRight
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy

// Icon contents of the onboarding action buttons.
internal val backIcon: @Composable () -> Unit =
    {
        Icon(imageVector = Cozy.icon.ArrowLeft, contentDescription = stringResource(id = R.string.back), tint = Cozy.color.onSurface)
    }

internal val nextIcon: @Composable () -> Unit =
    {
        Icon(imageVector = Cozy.icon.ArrowRight, contentDescription = stringResource(id = R.string.next), tint = Cozy.color.onSurface)
    }

/**
 * Draws the same right arrow as nextIcon; only the content description differs, so screen readers
 * can tell skip apart from next.
 */
internal val skipIcon: @Composable () -> Unit =
    {
        Icon(imageVector = Cozy.icon.ArrowRight, contentDescription = stringResource(id = R.string.skip), tint = Cozy.color.onSurface)
    }

/**
 * Uses the Close glyph, the only icon here that is not an arrow.
 */
internal val closeIcon: @Composable () -> Unit =
    {
        Icon(imageVector = Cozy.icon.Close, contentDescription = stringResource(id = R.string.close), tint = Cozy.color.onSurface)
    }
