package de.priviza.app.satellite.login

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LoginResult
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import kotlinx.coroutines.launch

/**
 * State of the older login screen: the form, the running login and its outcome.
 */
class LoginViewModel(
    private val app: Application,
    private val loginUseCase: LoginUseCase,
    private val logger: Logger,
) : ViewModel() {

    private var email = ""
    private var password = ""

    private val _loginState = MutableLiveData(false)
    /**
     * True while both fields hold text, so a login may be started.
     */
    val loginState: LiveData<Boolean> = _loginState

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _busy = MutableLiveData(false)
    val busy: LiveData<Boolean> = _busy

    private val _title = MutableLiveData<Int>()
    val title: LiveData<Int> = _title

    private val _restart = MutableLiveData<Unit>()
    /**
     * Emits once after a successful login; the app then starts over in the logged-in state.
     */
    val restart: LiveData<Unit> = _restart

    /**
     * Publishes the initial values once every observer is attached.
     */
    fun hydrate() {
        _title.value = R.string.login
        _busy.value = false
        _loginState.value = email.isNotBlank() && password.isNotBlank()
    }

    fun updateCredentials(email: String, password: String) {
        this.email = email
        this.password = password
        _loginState.value = email.isNotBlank() && password.isNotBlank()
    }

    /**
     * A second call while a login is running is ignored.
     */
    fun login() {
        if (_busy.value == true) return
        _busy.value = true
        viewModelScope.launch {
            val result = loginUseCase.loginSatellite(email, password)
            logger.i("Login finished with ${result::class.simpleName}")
            _busy.value = false
            when (result) {
                is LoginResult.Success -> _restart.value = Unit
                LoginResult.EmailIsNotSatellite ->
                    _errorMessage.value = app.getString(R.string.login_failed_not_a_satellite_account)
                LoginResult.ConnectionError ->
                    _errorMessage.value = app.getString(R.string.login_failed_connection_error)
                LoginResult.LoginFailure ->
                    _errorMessage.value = app.getString(R.string.login_failed_oauth)
                LoginResult.LoginPreconditionsFailed ->
                    _errorMessage.value = app.getString(R.string.login_failed_preconditions_error)
            }
        }
    }
}
