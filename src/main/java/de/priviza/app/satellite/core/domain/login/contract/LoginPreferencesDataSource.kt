/*
 * Exposes the saved login type and a priviza mail login flag as flows, with suspending setters;
 * the flag setter takes no value.
 */
package de.priviza.app.satellite.core.domain.login.contract

import de.priviza.app.satellite.core.domain.login.usecase.LoginType

import kotlinx.coroutines.flow.Flow

interface LoginPreferencesDataSource {
    val loginType: Flow<LoginType>
    val hasEverLoggedInWithPrivizaMail: Flow<Boolean>

    suspend fun setLoginType(loginType: LoginType)
    suspend fun setHasEverLoggedInWithPrivizaMail()
}
