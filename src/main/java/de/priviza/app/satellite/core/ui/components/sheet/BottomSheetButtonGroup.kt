/*
 * Stacks caller-supplied lazy list items in one scrollable column with 8 dp rounded corners and 4
 * dp gaps between items.
 */
package de.priviza.app.satellite.core.ui.components.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetButtonGroup(
    modifier: Modifier = Modifier,
    content: LazyListScope.() -> Unit = {},
) {
    // The clip comes after the caller's modifier, so items are cut at the rounded corners, and the
    // empty default content renders no items.
    LazyColumn(
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        content = content,
    )
}
