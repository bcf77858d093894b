/*
 * Provides a text button labelled with the app's close string, with colour and typography taken
 * from the Cozy theme, that passes each click to the caller's lambda.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun CloseTextButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(
            text = stringResource(id = R.string.close),
            color = Cozy.color.primaryNew,
            style = Cozy.typo.titleMedium,
        )
    }
}
