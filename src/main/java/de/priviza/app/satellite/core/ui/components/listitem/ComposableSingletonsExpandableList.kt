/*
 * Private composables that show ExpandableList. One stacks two expandable lists inside a padded,
 * surface-coloured column, and each list holds two text items. The other emits no UI at all. Both
 * are private, so only code in this file can call them.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
private fun ExpandableListPreviewContent() {
    // background is applied before padding, so the surface colour also fills the 16 dp inset
    // around the lists.
    Column(
        modifier = Modifier
            .background(Cozy.color.surface)
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ExpandableList(titleText = "Collapsed", supportingText = "Supporting Text") {
            // novaListArrangement sets the spacing between the items inside each expandable list.
            Column(
                verticalArrangement = novaListArrangement,
                horizontalAlignment = Alignment.Start,
            ) {
                TextListItem(titleText = "Item 1")
                TextListItem(titleText = "Item 2")
            }
        }
        // Separates the two lists by 24 dp; the second list repeats the first one's arguments and
        // children exactly.
        Spacer(modifier = Modifier.height(24.dp))
        ExpandableList(titleText = "Collapsed", supportingText = "Supporting Text") {
            Column(
                verticalArrangement = novaListArrangement,
                horizontalAlignment = Alignment.Start,
            ) {
                TextListItem(titleText = "Item 1")
                TextListItem(titleText = "Item 2")
            }
        }
    }
}

/**
 * Takes no parameters and emits nothing, giving a composable that renders no UI.
 */
@Composable
private fun EmptyExpandableListContent() {
}
