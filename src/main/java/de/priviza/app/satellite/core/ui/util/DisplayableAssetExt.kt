package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.intl.Locale
import asset.DisplayableAsset
import compose.asset.resolve

@Composable
fun Map<String, DisplayableAsset>.getThemeDependingUri(): String {
    // German is always passed as the fallback locale, regardless of the device language.
    return resolve(
        fallbackLocale = Locale("de"),
    )
}
