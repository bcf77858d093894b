/*
 * Holds the state shared by the letter verification pages: the account address as text, a busy
 * flag and the string resource of the last error. sendLetter and verifyCode both go through
 * runBusy, which clears the error and runs the use case in viewModelScope. On success each calls
 * the page's callback; otherwise showError logs the failure and publishes a message for every page
 * that collects error.
 */
package de.priviza.app.satellite.verification

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationCodeState
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationLetterUseCase
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeState
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeUseCase
import de.priviza.app.satellite.core.domain.onboarding.model.formatAddress
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Shared by the pages of the letter verification pop-up: requests the letter to the account's
 * address and verifies the code printed in it.
 */
class LetterVerificationViewModel(
    private val requestVerificationLetterUseCase: RequestVerificationLetterUseCase,
    private val verifyLetterCodeUseCase: VerifyLetterCodeUseCase,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Eagerly starts collecting as soon as the view model exists, so the address is ready when a
     * page appears. A missing address becomes an empty string, which is also the initial value.
     */
    val address: StateFlow<String> = userAccountInformationDataSource.address
        .map { it?.formatAddress().orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _error = MutableStateFlow<Int?>(null)
    val error: StateFlow<Int?> = _error.asStateFlow()

    /**
     * Every result other than Success is shown as the server being unavailable.
     */
    fun sendLetter(onSent: () -> Unit) = runBusy {
        when (requestVerificationLetterUseCase.requestVerificationLetter()) {
            RequestVerificationCodeState.Success -> onSent()
            else -> showError(R.string.server_not_available)
        }
    }

    /**
     * The code is compared in upper case, as printed in the letter.
     */
    fun verifyCode(code: String, onVerified: () -> Unit) = runBusy {
        // trim drops spaces around a typed or pasted code, and Locale.ROOT makes the upper-casing
        // independent of the device language, e.g. " ab12cd" is sent as "AB12CD".
        when (verifyLetterCodeUseCase.verifyCode(code.trim().uppercase(Locale.ROOT))) {
            VerifyLetterCodeState.Success -> onVerified()
            VerifyLetterCodeState.InvalidCode -> showError(R.string.verification_code_invalid)
            // Unauthorized gets the same message as a server error.
            VerifyLetterCodeState.Error, VerifyLetterCodeState.Unauthorized -> showError(R.string.server_not_available)
        }
    }

    /**
     * A call while another one runs is ignored.
     */
    private fun runBusy(block: suspend () -> Unit) {
        if (_busy.value) return
        viewModelScope.launch {
            _busy.value = true
            // Clearing the error first hides the previous attempt's message while the new one
            // runs.
            _error.value = null
            block()
            _busy.value = false
        }
    }

    private fun showError(@StringRes message: Int) {
        // The message is logged as its resource id number, not as its text.
        logger.w("Letter verification failed: $message")
        _error.value = message
    }
}
