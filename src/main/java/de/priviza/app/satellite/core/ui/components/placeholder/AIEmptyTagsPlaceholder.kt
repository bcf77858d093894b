/*
 * Takes up a full-width area, inset 16dp on each side after the caller's modifier. Its content
 * block is empty, so nothing is drawn inside it.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AIEmptyTagsPlaceholder(
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
    ) {

    }
}
