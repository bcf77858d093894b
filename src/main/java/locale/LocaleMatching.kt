package locale

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * The first of the configuration's locales whose language is one of [supportedLanguages]. Before
 * API 24 only the primary configuration locale is available, and it is returned as it is.
 */
fun findMatchingLocale(configuration: Configuration, supportedLanguages: Set<String>): Locale? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.locales.getFirstMatch(supportedLanguages.toTypedArray())
    } else {
        @Suppress("DEPRECATION")
        configuration.locale
    }
