/*
 * Holds three composable lambdas, built once as object properties, that the contact search screen
 * can pass as slot content: a placeholder text and two icons. All three take their colors, and the
 * text its style, from the Cozy theme.
 */
package de.priviza.app.satellite.app.contacts

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy

object ContactSearchScreenSingletons {
    internal val placeholderText =
        @Composable {
            Text(
                stringResource(R.string.contact_search_placeholder),
                color = Cozy.color.onSurfaceVariant,
                style = Cozy.typo.bodyMedium
            )
        }

    internal val arrowLeftIcon =
        @Composable {
            // The content description is null, so accessibility services treat this icon as
            // decorative; crossIcon below does the same.
            Icon(
                Cozy.icon.ArrowLeft,
                contentDescription = null,
                tint = Cozy.color.onSurface
            )
        }

    internal val crossIcon =
        @Composable {
            Icon(
                Cozy.icon.Close,
                contentDescription = null,
                tint = Cozy.color.onSurface
            )
        }
}
