/*
 * Stores the login type and a one-time flag in the login preferences DataStore and exposes both as
 * flows. Reads turn missing keys into defaults and drop repeated values. The suspend setters edit
 * the same store, which makes both flows emit again.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.contract.LoginPreferencesDataSource
import de.priviza.app.satellite.core.domain.login.usecase.LoginType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class LoginPreferencesDataSourceImpl(
    private val context: Context,
    private val logger: Logger,
) : LoginPreferencesDataSource {

    /**
     * A missing key reads as LOGGED_OUT. A stored string is turned back into the enum with
     * LoginType.valueOf, which throws if the string names no constant.
     */
    override val loginType: Flow<LoginType> =
        context.loginPreferences.data
            .map { preferences -> preferences[LoginPreferencesKeys.loginType] }
            .map { stringType -> stringType?.let { LoginType.valueOf(it) } ?: LoginType.LOGGED_OUT }
            .distinctUntilChanged()

    /**
     * A missing key reads as false, and this class only ever writes true, so after the first set
     * the flow stays true.
     */
    override val hasEverLoggedInWithPrivizaMail: Flow<Boolean> =
        context.loginPreferences.data
            .map { preferences -> preferences[LoginPreferencesKeys.hasEverLoggedInWithPrivizaMail] ?: false }
            .distinctUntilChanged()
            .also { logger.d("Retrieved hasEverLoggedInWithPrivizaMail: $it") }

    override suspend fun setHasEverLoggedInWithPrivizaMail() {
        logger.i("Persisting hasEverLoggedInWithPrivizaMail flag.")
        // edit applies the change atomically and suspends until the new preferences are written.
        context.loginPreferences.edit { preferences ->
            preferences[LoginPreferencesKeys.hasEverLoggedInWithPrivizaMail] = true
        }
    }

    override suspend fun setLoginType(loginType: LoginType) {
        logger.i("LoginPreferencesDataSource: Persisting login type $loginType.")
        context.loginPreferences.edit { preferences ->
            preferences[LoginPreferencesKeys.loginType] = loginType.name
        }
    }
}
