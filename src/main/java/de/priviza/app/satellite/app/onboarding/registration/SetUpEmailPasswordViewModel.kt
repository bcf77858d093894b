/*
 * Backs the onboarding screen where the user enters an email address and a password twice, and
 * decides whether they may continue. Each text field is a sanitized MutableStateFlow; derived
 * flows check password length, password equality and a rough email shape, and feed the continue
 * button state together with a loading flag. continueScreen asks the use case whether the address
 * is in use, then either writes the login data into the onboarding repository and calls the
 * success handler, or shows a dialog or an error. updateOnboardingData refills the fields from
 * login data already stored in the repository.
 */
package de.priviza.app.satellite.app.onboarding.registration

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.onboarding.model.EmailUsageStatus
import de.priviza.app.satellite.core.domain.onboarding.model.LoginInformation
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsEmailAlreadyInUseUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import flowutils.combineAnd
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import textfield.TextFieldValueSanitizer

class SetUpEmailPasswordViewModel(
    private val isEmailAlreadyInUseUseCase: IsEmailAlreadyInUseUseCase,
    private val onboardingStateRepository: OnboardingStateRepository,
    tracking: TrackingService,
    onboardingStep: OnboardingStep,
) : ViewModel() {

    /**
     * Fires once per ViewModel instance, at construction.
     */
    init {
        tracking.trackOnboarding(onboardingStep)
    }

    /**
     * Snapshot of the repository at construction, and nothing in this class writes it again, so
     * givenName does not follow later repository changes.
     */
    private val onboardingData: MutableStateFlow<OnboardingData?> =
        MutableStateFlow(onboardingStateRepository.onboardingData)

    /**
     * Falls back to "Du" when the data, the customer info or the given name is null.
     */
    val givenName = onboardingData.map { onboardingData ->
        onboardingData?.customerInfo?.givenName ?: "Du"
    }

    private val _dialog: MutableStateFlow<SetUpEmailPasswordDialog> =
        MutableStateFlow(SetUpEmailPasswordDialog.None)
    val dialog: StateFlow<SetUpEmailPasswordDialog> = _dialog.asStateFlow()

    private val _email: MutableStateFlow<TextFieldValue> = MutableStateFlow(TextFieldValue())
    val email: StateFlow<TextFieldValue> = _email.asStateFlow()

    private val _password: MutableStateFlow<TextFieldValue> = MutableStateFlow(TextFieldValue())
    val password: StateFlow<TextFieldValue> = _password.asStateFlow()

    private val _confirmPassword: MutableStateFlow<TextFieldValue> =
        MutableStateFlow(TextFieldValue())
    val confirmPassword = _confirmPassword

    private val _loading = MutableStateFlow(false)

    /**
     * Channel() is unbuffered, so send suspends until a collector receives. receiveAsFlow hands
     * each error to only one collector.
     */
    private val _unknownEmailError = Channel<EmailInUseError>()
    val unknownEmailError = _unknownEmailError.receiveAsFlow()

    private val _invalidEmailError = MutableStateFlow(false)
    val invalidEmailError: Flow<Boolean> = _invalidEmailError

    /**
     * Counts characters of the text only, for example "abcdefgh" (8) passes and "abcdefg" (7)
     * fails.
     */
    private val passwordContainsTheMinimalLengthOfCharacters =
        _password.map { it.text.length >= 8 }
    /**
     * Compares only the text, so differing cursor or selection does not matter. Two empty fields
     * count as equal, but the length rule still blocks them.
     */
    private val passwordInputsAreEqual =
        _password.combine(confirmPassword) { pw1, pw2 -> pw1.text == pw2.text }

    /**
     * Both characters may appear anywhere and in any order, so "a.b@c" passes this check.
     */
    private val emailLooksPlausible =
        _email.map { it.text.contains("@") and it.text.contains(".") }

    // Continuing is only possible while all three input conditions hold
    private val _continuable = combineAnd(
        combineAnd(passwordContainsTheMinimalLengthOfCharacters, passwordInputsAreEqual),
        emailLooksPlausible,
    ).stateIn(
        scope = viewModelScope,
        initialValue = false,
        started = SharingStarted.WhileSubscribed(5.seconds),
    )

    /**
     * Loading takes precedence, so the button shows LOADING even when the inputs are valid.
     */
    val continueButtonState = combine(_continuable, _loading) { isContinuable, loading ->
        when {
            loading -> ButtonState.LOADING
            !isContinuable -> ButtonState.DISABLED
            else -> ButtonState.NORMAL
        }
    }

    /**
     * _continuable comes from stateIn with WhileSubscribed, so its value is false until it is
     * collected and again after 5 seconds without subscribers; in that case nothing is written. It
     * reads the repository directly rather than the cached onboardingData flow. If the repository
     * holds null, copy yields null and null is passed to updateData.
     */
    private fun updateLoginInformation(): Boolean {
        if (!_continuable.value) return false
        val loginInformation = LoginInformation(
            mailAddress = _email.value.text,
            password = _password.value.text,
        )
        val oldOnboardingData = onboardingStateRepository.onboardingData
        val newOnboardingData = oldOnboardingData?.copy(
            loginInformation = loginInformation,
        )
        onboardingStateRepository.updateData(newOnboardingData)
        return true
    }

    /**
     * The invalid-email flag is cleared before the request so an old error is not shown during it.
     * Only UNUSED with a successful write reaches successHandler. With ERROR, the coroutine waits
     * in send until the error is collected, and the button stays LOADING until then.
     */
    fun continueScreen(successHandler: () -> Unit) {
        viewModelScope.launch {
            _loading.emit(true)
            _invalidEmailError.emit(false)
            when (isEmailAlreadyInUseUseCase.isEmailAlreadyInUse(_email.value.text)) {
                EmailUsageStatus.UNUSED ->
                    if (updateLoginInformation()) successHandler()
                EmailUsageStatus.USED_BY_PRIVIZA ->
                    _dialog.value = SetUpEmailPasswordDialog.EmailAlreadyInUsePriviza
                EmailUsageStatus.USED_BY_SATELLITE ->
                    _dialog.value = SetUpEmailPasswordDialog.EmailAlreadyInUseSatellite
                EmailUsageStatus.ERROR ->
                    _unknownEmailError.send(EmailInUseError.GeneralError)
                EmailUsageStatus.INVALID ->
                    _invalidEmailError.emit(true)
            }

            _loading.emit(false)
        }
    }

    fun dismissAlertDialog() {
        _dialog.value = SetUpEmailPasswordDialog.None
    }

    fun onConfirmPasswordChange(newConfirmPassword: TextFieldValue) {
        _confirmPassword.value = TextFieldValueSanitizer.sanitize(newConfirmPassword)
    }

    /**
     * Any edit clears the invalid-email flag. On a MutableStateFlow, tryEmit always succeeds.
     */
    fun onEmailChanged(newEmailValue: TextFieldValue) {
        _invalidEmailError.tryEmit(false)
        _email.value = TextFieldValueSanitizer.sanitize(newEmailValue)
    }

    fun onPasswordChange(newPassword: TextFieldValue) {
        _password.value = TextFieldValueSanitizer.sanitize(newPassword)
    }

    /**
     * If no login information is stored, the fields stay unchanged. The confirm field gets the
     * stored password so the equality check passes again.
     */
    fun updateOnboardingData() {
        onboardingStateRepository.onboardingData?.loginInformation?.let {
            _email.value = it.mailAddress.toTextFieldValueWithCursorAtEnd()
            _password.value = it.password.toTextFieldValueWithCursorAtEnd()
            _confirmPassword.value = it.password.toTextFieldValueWithCursorAtEnd()
        }
    }

    fun validationEmail() {
        viewModelScope.launch {
            val email = _email.value.text
            // A non-empty address is flagged when it lacks '@' or '.'. An empty field
            // is never flagged here.
            if (email.isNotEmpty() && (!email.contains("@") || !email.contains("."))) {
                _invalidEmailError.emit(true)
            }
        }
    }
}
