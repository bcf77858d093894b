/*
 * Turns a ChannelNameOverride into display text using Android resources. A computed name is
 * returned as is, and resource text is formatted through getString. Translated text is a map keyed
 * by language code. It uses the entry for the configuration's best-matching language, then the
 * caller's fallback locale, then a fallback resource id.
 */
package app.text

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import java.util.Locale
import text.ChannelNameOverride

fun Map<String, String>.findTranslation(locale: Locale): String? {
    // Tries the lowercase language code first, then the uppercase one, and ignores the region: a
    // Locale of en_GB looks up "en", then "EN".
    return get(locale.getLanguage().lowercase(Locale.ROOT)) ?: get(locale.getLanguage().uppercase(Locale.ROOT))
}

// Before API 24 only the primary configuration locale is available.
private fun Configuration.findSupportedLocale(supportedLanguages: Set<String>): Locale? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return locales.getFirstMatch(supportedLanguages.toTypedArray())
    } else {
        // The primary locale is returned without checking its language, so the lookup can still
        // miss.
        return locale
    }
}

private fun Configuration.resolveTranslation(
    translations: Map<String, String>,
    fallbackLocale: Locale?
): String? {
    val supportedLocale = findSupportedLocale(translations.keys)
    if (supportedLocale != null) {
        val translation = translations.findTranslation(supportedLocale)
        if (translation != null) {
            return translation
        }
    }
    // Reached when no locale matched or its entry was absent; without a fallback locale the result
    // is null.
    if (fallbackLocale != null) {
        return translations.findTranslation(fallbackLocale)
    }
    return null
}

public fun ChannelNameOverride.resolveString(resources: Resources, fallbackLocale: Locale? = null): String {
    return when (this) {
        is ChannelNameOverride.Computed ->
            name
        is ChannelNameOverride.ResourceText ->
            resources.getString(resId, *args.toTypedArray())
        is ChannelNameOverride.TranslatedText -> {
            val resolvedText = resources.configuration.resolveTranslation(text, fallbackLocale)
            if (resolvedText != null) {
                // The translation is a format pattern filled with args.
                String.format(resolvedText, *args.toTypedArray())
            } else {
                // The fallback resource is used only when no translation exists; if both are
                // missing, this throws.
                fallbackResId?.let { resources.getString(it, *args.toTypedArray()) }
            } ?: throw Resources.NotFoundException("Could not find multilang string")
        }
    }
}
