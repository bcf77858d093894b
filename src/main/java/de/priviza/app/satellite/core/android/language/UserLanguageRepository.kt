/*
 * Turns the raw language-code flow into SupportedLanguages values resolved through
 * getLanguageOrDefault and logs each result; every collector starts its own broadcast
 * registration.
 */
package de.priviza.app.satellite.core.android.language

import android.content.Context
import de.priviza.app.satellite.core.android.helper.observeLanguageChange
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.language.SupportedLanguages
import de.priviza.app.satellite.core.domain.language.UserLanguage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class UserLanguageRepository(
    context: Context,
    logger: Logger
) : UserLanguage {

    override val currentUserLanguage: Flow<SupportedLanguages> =
        observeLanguageChange(context)
            .map {
                // The !! depends on the upstream flow emitting Locale language codes, which are
                // never null despite the nullable type.
                SupportedLanguages.getLanguageOrDefault(it!!)
            }
            .onEach { logger.i("Default language was set to: $it") }
}
