/*
 * Private composables that show ExpandableListItem with and without child content. One places a
 * collapsed item carrying an orange status pill above an expanded item with no children. Another
 * emits nothing.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPill
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPillType
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
private fun EmptyExpandableListItemContent() {
}

@Composable
private fun StatusPillExpandableListItemContent() {
    StatusPill(StatusPillType.ORANGE, "Status")
}

@Composable
private fun SupportingTextExpandableListItemContent() {
    // Padding comes before background here, so the surface colour covers only the area inside the
    // 16 dp inset, not the inset itself.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .background(Cozy.color.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ExpandableListItem(titleText = "Collapsed", supportingText = "Supporting Text", expanded = false, {}) {
            StatusPillExpandableListItemContent()
        }
        // Omits the trailing content lambda and passes a no-op as the fourth argument, as the
        // collapsed item above does.
        ExpandableListItem(titleText = "Expanded", supportingText = "Supporting Text", expanded = true, {})
    }
}
