/*
 * Shows an email and password editing step of onboarding, backed by a Koin-provided
 * SetUpEmailPasswordViewModel created for OnboardingStep.CheckEmailPasswordFree. The view model's
 * flows are collected as lifecycle-aware state and passed into SetUpEmailPasswordScreenContent,
 * whose input callbacks feed back into the view model. One-shot errors appear as a toast, and the
 * dialog state picks which alert is shown. The caller's onContinue runs only through the view
 * model's continueScreen callback or by confirming the satellite dialog.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.components.MailAlreadyInUseBySatellite
import de.priviza.app.satellite.app.onboarding.components.MailAlreadyInUseByPrivizaDialog
import de.priviza.app.satellite.app.onboarding.registration.EmailInUseError
import de.priviza.app.satellite.app.onboarding.registration.SetUpEmailPasswordDialog
import de.priviza.app.satellite.app.onboarding.registration.SetUpEmailPasswordScreenContent
import de.priviza.app.satellite.app.onboarding.registration.SetUpEmailPasswordViewModel
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun DataCheckLoginEditScreen(
    modifier: Modifier = Modifier,
    onContinue: () -> Unit = {},
    onBack: () -> Unit = {},
    onTermsClick: () -> Unit = {},
) {
    val viewModel = koinViewModel<SetUpEmailPasswordViewModel> {
        parametersOf(OnboardingStep.CheckEmailPasswordFree)
    }

    // givenName, continueButtonState and invalidEmailError are given initial values because the
    // plain-Flow overload of collectAsStateWithLifecycle requires one. The no-argument calls for
    // email, password and confirmPassword mean those are StateFlows.
    val givenName by viewModel.givenName.collectAsStateWithLifecycle("")
    val email by viewModel.email.collectAsStateWithLifecycle()
    val password by viewModel.password.collectAsStateWithLifecycle()
    val confirmPassword by viewModel.confirmPassword.collectAsStateWithLifecycle()
    val continueButtonState by viewModel.continueButtonState.collectAsStateWithLifecycle(
        ButtonState.DISABLED
    )
    val invalidEmailError by viewModel.invalidEmailError.collectAsStateWithLifecycle(false)

    val context = LocalContext.current

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.updateOnboardingData()
    }

    // Each emitted error is handled once. Only GeneralError has a branch, and it shows a long
    // toast.
    de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect(viewModel.unknownEmailError) { error ->
        when (error) {
            EmailInUseError.GeneralError -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.set_up_email_password_general_error),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    val alertDialog by viewModel.dialog.collectAsStateWithLifecycle()

    // None shows no dialog. The two in-use dialogs differ only in what confirming does.
    when (alertDialog) {
        SetUpEmailPasswordDialog.EmailAlreadyInUsePriviza -> MailAlreadyInUseByPrivizaDialog(
            onConfirm = viewModel::dismissAlertDialog,
            onDismiss = viewModel::dismissAlertDialog,
        )

        SetUpEmailPasswordDialog.None -> Unit
        SetUpEmailPasswordDialog.EmailAlreadyInUseSatellite -> {
            // Confirming here both clears the dialog and moves forward, while dismissing only
            // clears it.
            MailAlreadyInUseBySatellite(onConfirm = {
                viewModel.dismissAlertDialog()
                onContinue()
            }, onDismiss = viewModel::dismissAlertDialog)
        }
    }

    // onContinue is handed to continueScreen as a callback, so the view model decides whether
    // navigation happens.
    val onContinueClick: () -> Unit = {
        viewModel.continueScreen { onContinue() }
    }

    // The email stays hidden here (emailVisible false). onSubmit goes through continueScreen,
    // while the content's onContinue only triggers validationEmail.
    SetUpEmailPasswordScreenContent(
        modifier = modifier,
        onBack = onBack,
        givenName = givenName,
        email = email,
        invalidEmail = invalidEmailError,
        password = password,
        emailVisible = false,
        confirmPassword = confirmPassword,
        onEmailChanged = viewModel::onEmailChanged,
        onPasswordChanged = viewModel::onPasswordChange,
        onConfirmPasswordChanged = viewModel::onConfirmPasswordChange,
        onTermsClick = onTermsClick,
        state = continueButtonState,
        onSubmit = onContinueClick,
        onContinue = { viewModel.validationEmail() },
    )
}
