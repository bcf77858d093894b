/*
 * Shows a contact name centred on one line in the headline style, passing the text style, colour,
 * alignment and line limit to ResponsiveText.
 */
package de.priviza.app.satellite.ui.call

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import de.priviza.app.satellite.core.ui.components.text.ResponsiveText
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun ContactName(
    name: String,
    modifier: Modifier = Modifier,
) {
    ResponsiveText(
        name,
        textStyle = Cozy.typo.headlineLarge,
        color = Cozy.color.onSurface,
        modifier = modifier,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}
