/*
 * Shows a list of choices in a Material 3 alert dialog with no confirm button, drawing each choice
 * through the caller's renderer. Optional title, description and footer slots sit above the
 * scrollable list, and tapping a rendered item passes it to onSelected before asking to dismiss.
 */
package de.priviza.app.satellite.core.ui.components.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableList

/**
 * The caller owns whether the dialog is shown; this composable only reports dismiss requests.
 */
@Composable
fun <T> SelectionDialog(
    choices: ImmutableList<T>,
    itemRenderFunc: @Composable (itemModifier: Modifier, item: T) -> Unit,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    description: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    onSelected: (selectedItem: T) -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // The empty confirmButton fills AlertDialog's required slot, so tapping an item is the only
    // way to choose.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        modifier = modifier.clip(RoundedCornerShape(28.dp)),
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                title?.invoke()
                // Both 16 dp spacers are drawn even when the slots are null, so at least 32 dp
                // sits above the list.
                Spacer(modifier = Modifier.height(16.dp))
                description?.invoke()
                Spacer(modifier = Modifier.height(16.dp))
                footer?.invoke()

                // imePadding keeps the list clear of the soft keyboard.
                Column(
                    modifier =
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .imePadding()
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp)),
                ) {
                    // Spacers go only between items: three choices give two 2 dp gaps, and an
                    // empty list renders no rows.
                    choices.forEachIndexed { i, item ->
                        if (i != 0) {
                            Spacer(modifier = Modifier.height(2.dp))
                        }

                        // Selecting an item reports it and then closes the dialog
                        val itemModifier =
                            Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .clickable { onSelected(item); onDismissRequest() }

                        // The renderer must apply itemModifier to its root for the item to be
                        // clickable and clipped.
                        itemRenderFunc(itemModifier, item)
                    }
                }
            }
        },
        containerColor = Cozy.color.surface1,
    )
}
