/*
 * Turns the current login type and the module-loading flag into one tri-state login status for the
 * main screen.
 */
package de.priviza.app.satellite.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LoginType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus

class MainScreenViewModel(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    defaultDispatcher: CoroutineDispatcher,
    loginModuleLoader: LoginModuleLoader,
) : ViewModel() {
    /**
     * null means still unknown and false means logged out. Any other type reports the loader flag,
     * so PRIVIZA reads false until its modules load and then true. Eagerly starts collecting when
     * the ViewModel is built, on defaultDispatcher. combine emits only after both sources have a
     * value, so null is shown until then.
     */
    val isLoggedIn: Flow<Boolean?> =
        combine(
            getLoginInformationUseCase.loginType,
            loginModuleLoader.areModulesLoaded,
        ) { loginType, areModulesLoaded ->
            when (loginType) {
                LoginType.UNKNOWN -> null
                LoginType.LOGGED_OUT -> false
                else -> areModulesLoaded
            }
        }.stateIn(
            viewModelScope + defaultDispatcher,
            SharingStarted.Eagerly,
            null,
        )
}
