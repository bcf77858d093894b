/*
 * Reads the current density to convert a text size to dp and returns the bare Float.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit

@get:Composable
val TextUnit.heightInDp: Float
    get() = with(LocalDensity.current) {
        toDp().value
    }
