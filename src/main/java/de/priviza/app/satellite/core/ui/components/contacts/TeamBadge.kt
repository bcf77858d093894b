/*
 * Shows a fixed, localized team label as a small pill with the theme's surface2 background and
 * primary text colour.
 */
package de.priviza.app.satellite.core.ui.components.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun TeamBadge(modifier: Modifier = Modifier) {
    // The background is drawn before the padding, so the 4dp space stays inside the coloured area,
    // while any padding set by the caller stays outside it.
    Text(
        text = stringResource(id = R.string.team_badge_text),
        modifier = modifier
            .background(color = Cozy.color.surface2, RoundedCornerShape(8.dp))
            .padding(4.dp),
        color = Cozy.color.primaryNew,
        style = Cozy.typo.labelSmall
    )
}
