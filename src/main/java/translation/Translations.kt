package translation

import java.util.Locale

/**
 * The translation for the locale's language. Keys may be stored in either case, so "de" tries "de"
 * first, then "DE".
 */
fun <T> Map<String, T>.getForLocale(locale: Locale): T? =
    get(locale.language.lowercase(Locale.ROOT)) ?: get(locale.language.uppercase(Locale.ROOT))
