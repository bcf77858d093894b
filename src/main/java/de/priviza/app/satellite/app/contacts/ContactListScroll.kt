package de.priviza.app.satellite.app.contacts

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.collections.immutable.ImmutableMap

/**
 * Scrolls the list to the header of the given letter, or to the top if no header is known for it.
 */
private suspend fun scrollToHeader(
    lazyListState: LazyListState,
    positionsOfHeader: ImmutableMap<Char, Int>,
    char: Char,
) {
    // A letter with no recorded header maps to index 0, the first item of the list.
    val index = positionsOfHeader.get(char) ?: 0
    lazyListState.scrollToItem(index)
}
