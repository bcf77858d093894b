/*
 * Resolves a locale-keyed map of DisplayableAsset values to one string: it looks up an entry for
 * the current configuration, then for fallbackLocale, and resolves that entry with the same
 * portrait flag.
 */
package compose.asset

import android.content.res.Configuration
import android.content.res.Resources

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

import asset.DisplayableAsset

import androidx.compose.ui.text.intl.Locale

import locale.findMatchingLocale

import translation.getForLocale

@Composable
@ReadOnlyComposable
fun Map<String, DisplayableAsset>.resolve(
    fallbackLocale: Locale? = null,
    portrait: Boolean = isSystemInDarkTheme(),
): String {
    // Throws Resources.NotFoundException when neither lookup yields an entry; with a null
    // fallbackLocale only the configuration match is tried.
    val translation = findTranslation(LocalConfiguration.current, this, fallbackLocale)
        ?: throw Resources.NotFoundException("Could not find multilang string")

    // Delegates to DisplayableAsset.resolve, so alternative is used only when portrait is true and
    // alternative is non-null.
    return translation.resolve(portrait)
}

/**
 * Prefers the translation for the locale that best matches [configuration], then the one for [fallbackLocale].
 */
private fun findTranslation(
    configuration: Configuration,
    translations: Map<String, DisplayableAsset>,
    fallbackLocale: Locale?,
): DisplayableAsset? =
    findMatchingLocale(configuration, translations.keys)
        ?.let(translations::getForLocale)
        ?: fallbackLocale?.platformLocale?.let(translations::getForLocale)
