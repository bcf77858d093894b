package de.priviza.app.satellite.app.contacts

import e0.d0_2
import lu.d_2

/**
 * Scrolls the list to the header of the given letter, or to the top if no header is known for it.
 */
private suspend fun scrollToHeader(
    lazyListState: d0_2,
    positionsOfHeader: d_2<Char, Int>,
    char: Char,
) {
    // A letter with no recorded header maps to index 0, the first item of the list.
    val index = positionsOfHeader.get(char) ?: 0
    lazyListState.I(index)
}
