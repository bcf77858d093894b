/*
 * Resolves a ChannelNameOverride to display text using the current context resources and a fixed
 * German locale.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import app.text.resolveString
import java.util.Locale
import text.ChannelNameOverride

@Composable
@ReadOnlyComposable
fun ChannelNameOverride.asString(): String {
    return resolveString(LocalContext.current.resources, Locale("de"))
}
