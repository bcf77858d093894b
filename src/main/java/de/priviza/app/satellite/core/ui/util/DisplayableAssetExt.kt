package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.intl.Locale
import asset.DisplayableAsset
import resolver.resolve

@Composable
fun Map<String, DisplayableAsset>.getThemeDependingUri(): String {
    // German is always passed as the preferred locale, regardless of the device language.
    return resolve(
        preferred = Locale("de"),
    )
}
