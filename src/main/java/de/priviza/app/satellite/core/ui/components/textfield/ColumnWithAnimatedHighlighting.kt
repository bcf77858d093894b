/*
 * Lays out composable children in a column and, while any child holds focus, dims and indents
 * every other child with animated alpha and horizontal padding. Focus is tracked by child index in
 * a shared state list that each row's focus callback writes and that recomposition reads. When the
 * list is empty, all children render at full opacity with no padding.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun ColumnWithAnimatedHighlighting(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(16.dp),
    content: ImmutableList<@Composable () -> Unit> = listOf<@Composable () -> Unit>().toImmutableList(),
) {
    // Indexes of rows currently reporting focus, kept in a snapshot state list so that changes
    // recompose the column.
    val focusedIndexes = remember { mutableStateListOf<Int>() }
    Column(
        modifier,
        verticalArrangement,
        Alignment.Start,
    ) {
        content.forEachIndexed { index, child ->
            val indexIsFocused = focusedIndexes.isEmpty() || index in focusedIndexes
            // Unfocused rows animate to 0.75 alpha and 8 dp padding on each side; the labels
            // include the index so each animation can be told apart in tooling.
            val alpha by animateFloatAsState(
                targetValue = if (indexIsFocused) 1f else 0.75f,
                label = "alpha$index",
            )
            val horizontalPadding by animateFloatAsState(
                targetValue = if (indexIsFocused) 0f else 8f,
                label = "padding$index",
            )
            Row(
                Modifier
                    .graphicsLayer { this.alpha = alpha }
                    .onFocusChanged {
                        if (it.isFocused == true) {
                            focusedIndexes.add(index)
                        } else {
                            focusedIndexes.remove(index)
                        }
                    }
                    .padding(horizontal = horizontalPadding.dp),
            ) {
                child()
            }
        }
    }
}
