/*
 * Padding sets that BottomSheetContainer picks between using its fullWidth flag; both leave 40 dp
 * below the content.
 */
package de.priviza.app.satellite.core.ui.components.sheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object BottomSheetDefaults {
    val topBottomPadding =
        PaddingValues(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 40.dp,
        )
    /**
     * Chosen when fullWidth is true, adding 24 dp on each side.
     */
    val defaultPadding =
        PaddingValues(
            start = 24.dp,
            top = 0.dp,
            end = 24.dp,
            bottom = 40.dp,
        )
}
