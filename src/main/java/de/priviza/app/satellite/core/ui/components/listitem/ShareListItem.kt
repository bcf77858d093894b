/*
 * Builds on the package's ListItem to give a row two tap targets: the row body and a trailing
 * share IconButton. The headline and the optional supporting text both use
 * TextWithLineHeightForSingleLine. The headline is titleMedium in onSurface, and the supporting
 * text is bodyMedium in onSurfaceVariant.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.icons.Share
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A row showing text, for example a phone number, with a share button at its end. Tapping the
 * row runs onClick, tapping the button runs onShare.
 */
@Composable
fun ShareListItem(
    text: String,
    onClick: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    leadingContent: (@Composable () -> Unit)? = null,
) {
    // supportingContent is null whenever supportingText is null, so ListItem gets no supporting
    // slot at all rather than an empty text.
    ListItem(
        modifier = modifier,
        onClick = onClick,
        leadingContent = leadingContent,
        supportingContent = supportingText?.let {
            { TextWithLineHeightForSingleLine(it, Cozy.typo.bodyMedium, color = Cozy.color.onSurfaceVariant) }
        },
        trailingContent = {
            IconButton(onClick = onShare) {
                // The share icon is tinted primaryNew and labelled with R.string.share for screen
                // readers.
                Icon(
                    imageVector = Cozy.icon.Share,
                    contentDescription = stringResource(R.string.share),
                    tint = Cozy.color.primaryNew,
                )
            }
        },
        headlineContent = {
            TextWithLineHeightForSingleLine(text, Cozy.typo.titleMedium, color = Cozy.color.onSurface)
        },
    )
}
