/*
 * Converts sp sizes so the system font scale setting cancels out: the number is divided by the
 * current fontScale, so 16 sp at scale 1.25 becomes 12.8 sp.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@get:Composable
@get:JvmName("getNonScaledSp")
val TextUnit.nonScaledSp: TextUnit
    get() = this.value.div(LocalDensity.current.fontScale).sp

@Composable
fun TextStyle.nonScaled(): TextStyle {
    return this.copy(fontSize = this.fontSize.nonScaledSp)
}
