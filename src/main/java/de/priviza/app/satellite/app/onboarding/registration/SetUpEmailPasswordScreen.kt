/*
 * Builds the onboarding step where the user enters an email, a password and its confirmation.
 * SetUpEmailPasswordScreen gets a view model from Koin for the SetupEmailPasswordFree step and
 * collects its flows into state. It shows a dialog or a toast for email conflicts and errors, then
 * hands the state and callbacks to the stateless SetUpEmailPasswordScreenContent. The content lays
 * out the fields, strength meter, submit button and terms text. Focus changes on the email field
 * ask the model to validate the email, and submit asks the model to continue, with navigation to
 * the address screen passed along as a callback.
 */
package de.priviza.app.satellite.app.onboarding.registration

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.destinations.AddressScreenDestination
import de.priviza.app.satellite.app.destinations.LoginScreenDestination
import de.priviza.app.satellite.app.destinations.TermsAndConditionsBottomSheetDestination
import de.priviza.app.satellite.app.onboarding.components.MailAlreadyInUseBySatellite
import de.priviza.app.satellite.app.onboarding.components.MailAlreadyInUseByPrivizaDialog
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.components.passwordStrengthMeter.PasswordStrengthMeter
import de.priviza.app.satellite.core.ui.components.textfield.ColumnWithAnimatedHighlighting
import de.priviza.app.satellite.core.ui.components.textfield.TextFieldItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import de.priviza.app.satellite.R
import kotlinx.collections.immutable.toImmutableList
import markdown.MarkdownStyles
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Themed dialog with a centered title, body text, a confirm button and an optional dismiss button.
 * Both the system dismiss request (back or tapping outside) and the dismiss button call onDismiss.
 */
@Composable
fun MailIsAlreadyInUseAlertDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    text: String = "",
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onButtonClick) {
                Text(
                    text = buttonText,
                    color = Cozy.color.primaryNew,
                )
            }
        },
        modifier = modifier,
        dismissButton = {
            if (dismissText != null) {
                TextButton(onClick = onDismiss) {
                    Text(
                        text = dismissText,
                        color = Cozy.color.primaryNew,
                    )
                }
            }
        },
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Cozy.color.onSurface,
                textAlign = TextAlign.Center,
            )
        },
        text = {
            Text(
                text = text,
                color = Cozy.color.onSurface,
            )
        },
        containerColor = Cozy.color.surface,
    )
}

/**
 * Stateful entry point: it owns the view model and navigation, while all layout lives in
 * SetUpEmailPasswordScreenContent.
 */
@Composable
fun SetUpEmailPasswordScreen(navigator: DestinationsNavigator) {
    // Keyed on navigator so the same lambda instance is reused across recompositions until the
    // navigator changes.
    val onBack: () -> Unit = remember(navigator) { { navigator.navigateUp() } }

    // parametersOf passes the onboarding step into the view model's Koin definition, so the model
    // knows which step it serves.
    val model = koinViewModel<SetUpEmailPasswordViewModel>(
        parameters = { parametersOf(OnboardingStep.SetupEmailPasswordFree) },
    )

    // givenName, continueButtonState and invalidEmailError are collected with explicit initial
    // values, so the first frame shows an empty name, a disabled button and no email error. The
    // email and password fields are collected without an initial value and take the flow's current
    // value directly.
    val givenName by model.givenName.collectAsStateWithLifecycle(initialValue = "")
    val email by model.email.collectAsStateWithLifecycle()
    val password by model.password.collectAsStateWithLifecycle()
    val confirmPassword by model.confirmPassword.collectAsStateWithLifecycle()
    val continueButtonState by model.continueButtonState.collectAsStateWithLifecycle(initialValue = ButtonState.DISABLED)
    val invalidEmailError by model.invalidEmailError.collectAsStateWithLifecycle(initialValue = false)

    val context = LocalContext.current

    // Keyed on Unit, so updateOnboardingData runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.updateOnboardingData()
    }

    // Each error emitted by unknownEmailError is handled here, and a GeneralError shows a long
    // toast with the generic error text.
    LifecycleFlowEffect(model.unknownEmailError) { error ->
        when (error) {
            EmailInUseError.GeneralError -> {
                Toast.makeText(context, context.getString(R.string.set_up_email_password_general_error), Toast.LENGTH_LONG).show()
            }
        }
    }

    val dialog by model.dialog.collectAsStateWithLifecycle()
    // The model's dialog state decides which conflict dialog overlays the screen. Every button and
    // dismiss action hands control back to the model through dismissAlertDialog.
    when (dialog) {
        SetUpEmailPasswordDialog.EmailAlreadyInUsePriviza -> {
            MailAlreadyInUseByPrivizaDialog(
                onDismiss = { model.dismissAlertDialog() },
                onConfirm = { model.dismissAlertDialog() },
            )
        }
        // For this conflict, confirming opens the login screen prefilled with the email text
        // currently typed.
        SetUpEmailPasswordDialog.EmailAlreadyInUseSatellite -> {
            MailAlreadyInUseBySatellite(
                onDismiss = { model.dismissAlertDialog() },
                onConfirm = {
                    model.dismissAlertDialog()
                    navigator.navigate(LoginScreenDestination(email.text))
                },
            )
        }

        SetUpEmailPasswordDialog.None -> {}
    }

    // emailVisible is fixed to true here, so the password fields, strength meter and terms text
    // are always part of this screen.
    SetUpEmailPasswordScreenContent(
        onBack = onBack,
        givenName = givenName,
        email = email,
        invalidEmail = invalidEmailError,
        password = password,
        emailVisible = true,
        confirmPassword = confirmPassword,
        onEmailChanged = { model.onEmailChanged(it) },
        onPasswordChanged = { model.onPasswordChange(it) },
        onConfirmPasswordChanged = { model.onConfirmPasswordChange(it) },
        onTermsClick = { navigator.navigate(TermsAndConditionsBottomSheetDestination) },
        state = continueButtonState,
        onSubmit = {
            model.continueScreen { navigator.navigate(AddressScreenDestination) }
        },
        onContinue = { model.validationEmail() },
    )
}

/**
 * Stateless layout driven only by its parameters, which also lets previews render it without a
 * model. The opt-in is needed for WindowInsets.isImeVisible.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SetUpEmailPasswordScreenContent(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    givenName: String? = "",
    email: TextFieldValue = TextFieldValue(),
    invalidEmail: Boolean = false,
    password: TextFieldValue = TextFieldValue(),
    emailVisible: Boolean = true,
    confirmPassword: TextFieldValue = TextFieldValue(),
    onEmailChanged: (TextFieldValue) -> Unit = {},
    onPasswordChanged: (TextFieldValue) -> Unit = {},
    onConfirmPasswordChanged: (TextFieldValue) -> Unit = {},
    onTermsClick: () -> Unit = {},
    state: ButtonState = ButtonState.DISABLED,
    onSubmit: () -> Unit = {},
    onContinue: () -> Unit = {},
) {
    // Remembered so the same focus requesters survive recomposition. Only the email, password,
    // confirm, button and back requesters are attached below, and none is asked for focus in this
    // code.
    val (emailFocus, passwordFocus, confirmPasswordFocus) = remember { FocusRequester.createRefs() }
    val (buttonFocus, backFocus) = remember { FocusRequester.createRefs() }

    // Only null falls back to the placeholder name. An empty string, the initial value while
    // givenName loads, is put into the title as is.
    val name = if (givenName == null) stringResource(R.string.set_up_email_password_name_placeholder) else givenName
    // emailVisible picks between the normal setup title and the edit title. Both are formatted
    // with the resolved name.
    val title = if (emailVisible) {
        stringResource(R.string.set_up_email_password_title, name)
    } else {
        stringResource(R.string.set_up_email_password_edit_title, name)
    }

    // The whole page scrolls vertically, so the fields and button can still be reached when the
    // keyboard takes up space.
    OnboardingPage(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        title = title,
        primaryAction = OnboardingBack(
            modifier = Modifier.focusRequester(backFocus),
            action = onBack,
        ),
    ) {
        Spacer(Modifier.weight(1f))
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            Spacer(Modifier.height(24.dp))
            ColumnWithAnimatedHighlighting(
                modifier = Modifier.fillMaxWidth(),
                content = buildList<@Composable () -> Unit> {
                    add {
                        TextFieldItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(emailFocus)
                                .onFocusChanged {
                                    // onFocusChanged runs on every focus state change, so
                                    // validation fires when the field gains focus as well as when
                                    // it loses it, unless focus is captured.
                                    if (!it.isCaptured) {
                                        onContinue()
                                    }
                                },
                            value = email,
                            errorMessage = if (invalidEmail) stringResource(R.string.set_up_email_password_invalid_email) else null,
                            onValueChange = onEmailChanged,
                            imeAction = ImeAction.Next,
                            keyboardType = KeyboardType.Email,
                            label = stringResource(R.string.registration_email_hint),
                        )
                    }
                    // Both password fields are added only in the email-visible mode. The edit
                    // variant shows just the email field.
                    if (emailVisible) {
                        add {
                            TextFieldItem(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(passwordFocus),
                                value = password,
                                onValueChange = onPasswordChanged,
                                imeAction = ImeAction.Next,
                                showVisibilityToggle = true,
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardType = KeyboardType.Password,
                                label = stringResource(R.string.registration_password_hint),
                            )
                        }
                        // This confirmation field sets no imeAction, so it uses whatever
                        // TextFieldItem defaults to, while the two fields above move to the next
                        // field.
                        add {
                            TextFieldItem(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(confirmPasswordFocus),
                                value = confirmPassword,
                                onValueChange = onConfirmPasswordChanged,
                                showVisibilityToggle = true,
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardType = KeyboardType.Password,
                                label = stringResource(R.string.registration_confirm_password_hint),
                            )
                        }
                    }
                }.toImmutableList(),
            )
            // The strength meter reads the raw password text, so it updates on every change the
            // model pushes back into password.
            if (emailVisible) {
                Spacer(Modifier.height(8.dp))
                PasswordStrengthMeter(password.text, Modifier)
            }
            Spacer(Modifier.height(24.dp))
        }

        val submitButtonText = if (emailVisible) {
            stringResource(R.string.set_up_email_password_submit)
        } else {
            stringResource(R.string.set_up_email_password_submit_when_from_datacheck)
        }
        // Extra vertical padding is added only when the info text below is absent. In the
        // email-visible mode, that text's own 24dp bottom padding spaces the page end instead.
        PrimaryButtonNovaWithKeyboardAnimation(
            text = submitButtonText,
            onClick = onSubmit,
            state = state,
            modifier = Modifier.focusRequester(buttonFocus),
            verticalPadding = if (!emailVisible) 24f else 0f,
        )
        if (emailVisible) {
            // Hide the info text while the keyboard is shown, except in inspection mode
            val infoVisible = if (!WindowInsets.isImeVisible) true else LocalInspectionMode.current
            // Because the info text fades out while the keyboard is open, the button and fields
            // get more room.
            AnimatedVisibility(visible = infoVisible) {
                // The info string is formatted with the submit button's label, so the text names
                // the same button the user sees. The whole block, not just the underlined link
                // span, opens the terms on click, with no ripple and the Button role for
                // accessibility services.
                MarkdownText(
                    text = stringResource(R.string.set_up_email_password_info, stringResource(R.string.set_up_email_password_submit)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Button,
                            onClick = onTermsClick,
                        ),
                    style = Cozy.typo.bodySmall.copy(
                        color = Cozy.color.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                    ),
                    markdownStyles = MarkdownStyles(
                        linkSpanStyle = SpanStyle(
                            color = Cozy.color.onSurfaceVariant,
                            textDecoration = TextDecoration.Underline,
                        ),
                    ),
                )
            }
        }
    }
}
