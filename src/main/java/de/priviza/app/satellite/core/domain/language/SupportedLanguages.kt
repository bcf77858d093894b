/*
 * Maps a language code to one of the supported app languages, falling back to DE.
 */
package de.priviza.app.satellite.core.domain.language

enum class SupportedLanguages(val languageShortcut: String) {
    DE("de"),
    EN("en");

    companion object {
        fun getLanguageOrDefault(language: String): SupportedLanguages {
            // The input is lowercased before comparing, so "EN" gives EN, and any unmatched code
            // returns DE.
            return entries.firstOrNull { language.lowercase() == it.languageShortcut } ?: DE
        }
    }
}
