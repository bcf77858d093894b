/*
 * Drives the sign-in screen: it holds the username and password text as state flows, derives the
 * login button state from field validity and any running login, and decides whether the priviza
 * option is shown. Each login click sets the in-progress state, waits for the use case, turns
 * failures into one-shot error commands on a channel, writes a journal entry in a child coroutine,
 * then sets the state back to None. The SignIn onboarding step is tracked once for each instance.
 */
package de.priviza.app.satellite.app.onboarding.login

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.core.domain.login.contract.LoginPreferencesDataSource
import de.priviza.app.satellite.core.domain.login.usecase.LoginResult
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
class LoginScreenViewModel(
    private val configurationDataSource: ConfigurationDataSource,
    private val loginUseCase: LoginUseCase,
    loginPreferencesDataSource: LoginPreferencesDataSource,
    remoteConfigDataSource: RemoteConfigDataSource,
    tracking: TrackingService,
    usernamePrefill: String?,
    defaultDispatcher: CoroutineDispatcher,
    private val journal: Journal
) : ViewModel() {

    init {
        // Runs when the instance is created and before the property initialisers below, which is
        // fine because it only reads a constructor parameter.
        tracking.trackOnboarding(step = OnboardingStep.SignIn)
    }

    /**
     * With the default rendezvous capacity, send suspends until the screen collects, so errors
     * wait for a collector instead of being dropped. receiveAsFlow hands each command to only one
     * collector.
     */
    private val _uiCommands = Channel<LoginUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * A null prefill becomes empty text.
     */
    private val _username = MutableStateFlow(TextFieldValue(usernamePrefill.orEmpty()))
    val username = _username.asStateFlow()

    private val _password = MutableStateFlow(TextFieldValue(""))
    val password = _password.asStateFlow()

    /**
     * Shows which login is running, with None when idle. Combined into loginButtonState.
     */
    private val _loginInProgress = MutableStateFlow(LoginState.None)

    /**
     * Whitespace-only input counts as invalid; for example "  " maps to false.
     */
    private val isUsernameValid = username.map { it.text.isNotBlank() }
    private val isPasswordValid = password.map { it.text.isNotBlank() }

    /**
     * While either field is blank the button is Disabled, unless a priviza login is running; it starts
     * Disabled until both flows have emitted.
     */
    val loginButtonState = combine(
        _loginInProgress,
        combine(isUsernameValid, isPasswordValid) { isUsernameValid, isPasswordValid ->
            isUsernameValid && isPasswordValid
        }
    ) { state, isValid ->
        if (isValid || state == LoginState.Priviza) state else LoginState.Disabled
    }.stateIn(CoroutineScope(viewModelScope.coroutineContext + defaultDispatcher), SharingStarted.WhileSubscribedWithDefaultTimeout(), LoginState.Disabled)

    /**
     * Shown when remote config enables it or the user has logged in with priviza mail before;
     * started eagerly so it is ready before the screen subscribes.
     */
    val shouldShowPrivizaLogin =
        combine(
            remoteConfigDataSource.isLoginWithPrivizaEnabled,
            loginPreferencesDataSource.hasEverLoggedInWithPrivizaMail
        ) { remoteConfig, hasEverLoggedIn -> remoteConfig || hasEverLoggedIn }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Parsed again on every read, so it always reflects the current configured URL.
     */
    val passwordResetUri: Uri get() = Uri.parse(configurationDataSource.passwordResetUrl)

    /**
     * Success sends nothing, and each failure maps to its own string resource. Because send
     * suspends, the caller's reset to None waits until the screen has taken the error.
     */
    private suspend fun handleLoginResult(result: LoginResult) {
        when (result) {
            is LoginResult.Success -> {
                // nothing to report on success
            }

            LoginResult.EmailIsNotSatellite -> {
                _uiCommands.send(LoginUiCommand.Error(R.string.login_failed_not_a_satellite_account))
            }

            LoginResult.ConnectionError -> {
                _uiCommands.send(LoginUiCommand.Error(R.string.login_failed_connection_error))
            }

            LoginResult.LoginFailure -> {
                _uiCommands.send(LoginUiCommand.Error(R.string.login_failed_oauth))
            }

            LoginResult.LoginPreconditionsFailed -> {
                _uiCommands.send(LoginUiCommand.Error(R.string.login_failed_preconditions_error))
            }
        }
    }

    /**
     * Reads the credentials at click time. With username "a" and password "b" the button shows
     * Satellite while this runs, because valid input passes the state through.
     */
    fun onSatelliteLoginClick() = viewModelScope.launch {
        _loginInProgress.value = LoginState.Satellite
        val result = loginUseCase.loginSatellite(_username.value.text, _password.value.text)
        handleLoginResult(result)
        // The child coroutine lets the state reset go ahead without waiting for the journal write,
        // though the returned Job completes only after the write.
        launch {
            journal.write(Entry.Login(provider = "satellite", state = result.toJournalState()))
        }
        // Because this comes after handleLoginResult, the button stays in progress until any error
        // has been delivered.
        _loginInProgress.value = LoginState.None
    }

    /**
     * Uses no typed credentials, and loginButtonState keeps the Priviza state even when both
     * fields are blank.
     */
    fun onPrivizaLoginClick() = viewModelScope.launch {
        _loginInProgress.value = LoginState.Priviza
        val result = loginUseCase.loginPriviza()
        handleLoginResult(result)
        launch {
            journal.write(Entry.Login(provider = "priviza", state = result.toJournalState()))
        }
        _loginInProgress.value = LoginState.None
    }

    /**
     * Stores the whole TextFieldValue, so the selection and composition from the text field are
     * kept.
     */
    fun updatePassword(newPassword: TextFieldValue) {
        _password.value = newPassword
    }

    fun updateUsername(newUsername: TextFieldValue) {
        _username.value = newUsername
    }
}
