/*
 * Lays out dropdown items in a column that is as wide as its widest child. Children that fill the
 * maximum width then stretch to that shared width. The default content draws nothing.
 */
package de.priviza.app.satellite.core.ui.components.roudedCornerDropdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RoundedCornerDropdownMenuContent(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    // IntrinsicSize.Max measures the children's maximum intrinsic widths before the column itself
    // is laid out.
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}
