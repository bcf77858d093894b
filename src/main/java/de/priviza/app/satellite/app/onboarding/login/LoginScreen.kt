/*
 * Shows the login screen: LoginScreen gets its view model from Koin, passing the optional mail,
 * and collects four flows from it: username, password, login state and whether the priviza login
 * is shown. It passes these values, with callbacks, to the stateless LoginScreenContent. Each edit
 * or click goes back to the view model, and the new value returns through the flows. Commands from
 * the view model's uiCommands flow go to LoginUiCommandCollector, which shows errors in a snackbar
 * drawn over the content. One LoginState value sets the state of both the Next button and the
 * priviza button in PrivizaLogin.
 */
package de.priviza.app.satellite.app.onboarding.login

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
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
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.TermsAndConditionsBottomSheetDestination
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.core.firebase.common.ActivityHolder
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.components.textfield.ColumnWithAnimatedHighlighting
import de.priviza.app.satellite.core.ui.components.textfield.TextFieldItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.toImmutableList
import markdown.MarkdownStyles
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import utils.findActivity

@Composable
fun LoginScreen(
    navigator: DestinationsNavigator,
    mail: String? = null,
) {
    // parametersOf hands the mail argument to the view model's Koin definition, so null is passed
    // when the screen is opened without a mail.
    val viewModel = koinViewModel<LoginScreenViewModel> { parametersOf(mail) }
    // These initial values apply until the view model's flows emit. With Disabled, the Next button
    // starts disabled and the priviza button starts as SECONDARY.
    val email by viewModel.username.collectAsStateWithLifecycle(TextFieldValue(""))
    val password by viewModel.password.collectAsStateWithLifecycle(TextFieldValue(""))
    val loginState by viewModel.loginButtonState.collectAsStateWithLifecycle(LoginState.Disabled)
    val showPrivizaLogin by viewModel.shouldShowPrivizaLogin.collectAsStateWithLifecycle(false)

    // The context serves three uses: finding the activity, reading snackbar strings and launching
    // the password reset tab.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    // The holder points at this screen's activity while the screen is shown.
    val activityHolder = koinInject<ActivityHolder>()
    // With Unit as its key, the effect runs once when the screen enters composition. onDispose
    // clears the holder when the screen leaves, so the holder does not keep the activity after
    // that.
    DisposableEffect(Unit) {
        activityHolder.activity = context.findActivity()
        onDispose {
            activityHolder.activity = null
        }
    }

    // collect suspends for as long as the screen is composed, and leaving composition cancels it.
    // Each command is handled by one collector, which is bound to this screen's snackbar host and
    // context.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect(LoginUiCommandCollector(snackbarHostState, context))
    }

    // The Box stacks its children, so the snackbar host can sit at the bottom over the page
    // content.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        LoginScreenContent(
            username = email,
            onUsernameChange = viewModel::updateUsername,
            password = password,
            onPasswordChange = viewModel::updatePassword,
            state = loginState,
            onBackClick = navigator::popBackStack,
            onNextClick = viewModel::onSatelliteLoginClick,
            onPasswordResetClick = {
                val intent = CustomTabsIntent.Builder().build()
                intent.launchUrl(context, viewModel.passwordResetUri)
            },
            onPrivizaLoginClick = viewModel::onPrivizaLoginClick,
            onTermsClick = { navigator.navigate(TermsAndConditionsBottomSheetDestination) },
            showPrivizaLogin = showPrivizaLogin,
        )
        // The host is declared after the content, so snackbars are drawn on top of it.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
        )
    }
}

/**
 * The opt-in is needed for WindowInsets.isImeVisible, which hides the reset link and the priviza
 * section while the keyboard is open.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginScreenContent(
    modifier: Modifier = Modifier,
    username: TextFieldValue = TextFieldValue(""),
    state: LoginState = LoginState.Disabled,
    onUsernameChange: (TextFieldValue) -> Unit = {},
    password: TextFieldValue = TextFieldValue(""),
    onPasswordChange: (TextFieldValue) -> Unit = {},
    onBackClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onPasswordResetClick: () -> Unit = {},
    onPrivizaLoginClick: () -> Unit = {},
    onTermsClick: () -> Unit = {},
    showPrivizaLogin: Boolean = false,
) {
    // The controller can be null, which is why the Next click calls hide with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    OnboardingPage(
        modifier = modifier, title = stringResource(R.string.login_screen_title), primaryAction = OnboardingBack(
            action = onBackClick,
        ),
    ) {
        // The weighted spacer takes up the free height above the form and pushes the fields and
        // buttons toward the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Column(modifier = Modifier.padding(horizontal = 24.dp), verticalArrangement = Arrangement.Bottom) {
            Spacer(modifier = Modifier.height(24.dp))
            // The fields are passed as composable lambdas in display order: email first, then
            // password.
            ColumnWithAnimatedHighlighting(
                modifier = Modifier.fillMaxWidth(),
                content = listOf<@Composable () -> Unit>(
                    {
                        // The test tag login_email lets UI tests find this field; the password
                        // field uses login_password.
                        TextFieldItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("login_email"),
                            value = username,
                            onValueChange = onUsernameChange,
                            imeAction = ImeAction.Next,
                            keyboardType = KeyboardType.Email,
                            label = stringResource(id = R.string.registration_email_hint),
                        )
                    },
                    {
                        // PasswordVisualTransformation masks the typed characters on screen only;
                        // the value passed to onPasswordChange is unchanged.
                        TextFieldItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("login_password"),
                            value = password,
                            onValueChange = onPasswordChange,
                            imeAction = ImeAction.Done,
                            showVisibilityToggle = true,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardType = KeyboardType.Password,
                            label = stringResource(id = R.string.registration_password_hint),
                        )
                    },
                ).toImmutableList(),
            )

            // The reset link is removed while the keyboard is visible, which frees space for the
            // fields and the button.
            AnimatedVisibility(visible = !WindowInsets.isImeVisible) {
                // clickable with Role.Button makes accessibility services announce the underlined
                // text as a button, and the ripple gives touch feedback.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            role = Role.Button,
                            onClick = onPasswordResetClick,
                        ),
                    text = AnnotatedString(stringResource(id = R.string.login_forgot_password_label)),
                    style = Cozy.typo.bodySmall.copy(
                        color = Cozy.color.onSurfaceVariant,
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Start,
                    ),
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The keyboard is hidden before onNextClick runs, so it is already closing when the login
        // starts.
        PrimaryButtonNovaWithKeyboardAnimation(
            text = stringResource(id = R.string.next),
            onClick = {
                keyboardController?.hide()
                onNextClick()
            },
            state = when (state) {
                // Only None makes this button clickable. Disabled, a running priviza login and any
                // other state turn it off, so the two logins cannot run together.
                LoginState.Satellite -> ButtonState.LOADING
                // For example, Satellite gives LOADING, None gives NORMAL, and both Disabled and
                // Priviza give DISABLED.
                LoginState.None -> ButtonState.NORMAL
                else -> ButtonState.DISABLED
            },
        )
        // The priviza section needs both the flag from the view model and a closed keyboard.
        AnimatedVisibility(visible = !WindowInsets.isImeVisible && showPrivizaLogin) {
            // PrivizaLogin gets the same state as the Next button, so both buttons always reflect
            // one login state.
            PrivizaLogin(state, onPrivizaLoginClick, onTermsClick)
        }
    }
}

/**
 * Draws a labelled divider, the priviza login button and a tappable info text that opens the
 * terms.
 */
@Composable
internal fun PrivizaLogin(
    state: LoginState,
    onPrivizaLoginClick: () -> Unit,
    onTermsClick: () -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(24.dp))
        HorizontalDividerWithText(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = stringResource(id = R.string.login_button_separator),
        )
        Spacer(modifier = Modifier.height(24.dp))
        PrimaryButtonNova(
            modifier = Modifier.padding(horizontal = 24.dp),
            onClick = onPrivizaLoginClick,
            state = when (state) {
                // A running priviza login shows its own button as loading.
                LoginState.Priviza -> ButtonState.LOADING
                LoginState.None -> ButtonState.SECONDARY
                // Unlike Next, this button stays SECONDARY under Disabled, so it can be pressed
                // while Next is off. A running Satellite login, or any other state, disables it.
                LoginState.Disabled -> ButtonState.SECONDARY
                else -> ButtonState.DISABLED
            },
        ) {
            Text(text = stringResource(id = R.string.login_priviza))
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The whole text is one click target with no ripple, and it opens the terms. Links inside
        // the markdown are underlined in the same colour as the body text.
        MarkdownText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button,
                    onClick = onTermsClick,
                ),
            text = stringResource(id = R.string.login_priviza_info),
            style = Cozy.typo.bodySmall.copy(color = Cozy.color.onSurfaceVariant, textAlign = TextAlign.Center),
            markdownStyles = MarkdownStyles(
                linkSpanStyle = SpanStyle(Cozy.color.onSurfaceVariant, textDecoration = TextDecoration.Underline),
            ),
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
