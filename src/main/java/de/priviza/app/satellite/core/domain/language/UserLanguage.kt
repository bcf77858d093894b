/*
 * Exposes the user's current language as a stream of SupportedLanguages values.
 */
package de.priviza.app.satellite.core.domain.language

import kotlinx.coroutines.flow.Flow

interface UserLanguage {

    val currentUserLanguage: Flow<SupportedLanguages>

}
