/*
 * Collects a letter verification code, upper-cases it, and starts verification as soon as six
 * characters are present. The outcome is published through three state flows (text, loading flag,
 * error string resource) plus a command channel for dismissal and web navigation. A failed check
 * clears the code so the user can type again.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeState
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LetterVerificationCodeDialogViewModel(
    private val verifyLetterCodeUseCase: VerifyLetterCodeUseCase,
    private val trackingService: TrackingService
) : ViewModel() {
    private val _code = MutableStateFlow("")
    val code = _code.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Holds a string resource id for the current error; null means no error, and every accepted
     * edit resets it.
     */
    private val _error = MutableStateFlow<Int?>(null)
    val error = _error.asStateFlow()

    /**
     * A rendezvous channel, so each send suspends until the single collector of uiCommands takes
     * the command.
     */
    private val _uiCommands = Channel<LetterVerificationCodeDialogUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    fun onCodeChanged(newValue: String) {
        // The guard tests the stored code, not newValue, so once six characters are held further
        // edits are ignored until cleanCode empties it after a failed check.
        if (_code.value.length < 6) {
            _error.value = null
            _code.value = newValue.uppercase(Locale.ROOT)
            if (_code.value.length == 6) {
                verifyCode()
            }
        }
    }

    fun openWebDestination(webUri: Uri) = viewModelScope.launch {
        _uiCommands.send(LetterVerificationCodeDialogUiCommand.NavigateToInAppWebBrowser(webUri))
    }

    private fun verifyCode() {
        viewModelScope.launch {
            _loading.value = true
            // On success the code is left at six characters, which keeps input locked while the
            // dialog is dismissed.
            when (verifyLetterCodeUseCase.verifyCode(_code.value)) {
                VerifyLetterCodeState.Success -> {
                    _uiCommands.send(LetterVerificationCodeDialogUiCommand.Dismiss)
                    trackingService.trackOnboarding(OnboardingStep.AddressVerificationCompleted)
                }
                VerifyLetterCodeState.InvalidCode -> {
                    cleanCode()
                    _error.value = R.string.verification_code_invalid
                }
                // Server errors and unauthorized results share one message and, like an invalid
                // code, reset the input.
                VerifyLetterCodeState.Error, VerifyLetterCodeState.Unauthorized -> {
                    cleanCode()
                    _error.value = R.string.server_not_available
                }
            }
            _loading.value = false
            _loading.value = false
        }
    }

    private fun cleanCode() {
        _code.value = ""
    }
}
