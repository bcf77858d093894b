package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.intl.Locale
import model.ChannelNameOverride
import resolver.show

@Composable
@ReadOnlyComposable
fun ChannelNameOverride.asString(): String {
    // Always shown with a German locale, regardless of the device language.
    return show(this, Locale("de"))
}
