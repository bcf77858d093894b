/*
 * Shows a full-screen sheet with a headline, markdown body text and a six-cell field for entering
 * a numeric code, over an animated background. LetterVerificationCodeDialog gets a view model from
 * Koin, collects its code, loading and error flows as Compose state, and passes them into
 * LetterVerificationCodeSheetContent. That content composable holds no state of its own and
 * reports edits and link taps back through callbacks. One-off commands from the view model's
 * uiCommands flow either open a URI in a browser or call onDismiss. On first composition the text
 * field is given focus, so typing can start without a tap.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.priviza.app.satellite.app.onboarding.components.OnboardingForward
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.icons.Ellipse
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.LoadingSpinner
import de.priviza.app.satellite.util.openInWebBrowser
import de.priviza.app.satellite.R

import kotlinx.coroutines.flow.collectLatest

import markdown.MarkdownStyles

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Connects the view model's state and commands to the stateless sheet content.
 */
@Composable
fun LetterVerificationCodeDialog(
    onDismiss: () -> Unit = {},
) {
    // The logger is only handed to openInWebBrowser.
    val logger: Logger = koinInject()
    // onDismiss is passed to the view model as a construction parameter, so the view model also
    // has the caller's dismiss callback.
    val viewModel: LetterVerificationCodeDialogViewModel =
        koinViewModel { parametersOf(onDismiss) }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards.
    val code by viewModel.code.collectAsStateWithLifecycle()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    // error holds a string resource id, which is resolved with stringResource further down. Null
    // means there is no error, so no message or red border is shown.
    val error by viewModel.error.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // The effect is keyed on onDismiss, so a new onDismiss lambda instance cancels this collection
    // and starts a new one. Commands that arrive while no collector is active are not handled
    // here.
    LaunchedEffect(onDismiss) {
        with (viewModel) {
            // collectLatest cancels the handling of a previous command if a newer one arrives
            // before it has finished.
            uiCommands.collectLatest {
                when(it) {
                    is LetterVerificationCodeDialogUiCommand.NavigateToInAppWebBrowser -> {
                        openInWebBrowser(it.uri, context, logger)
                    }
                    is LetterVerificationCodeDialogUiCommand.Dismiss -> {
                        onDismiss()
                    }
                }
            }
        }
    }
    // The requester is remembered, so this key stays the same and focus is requested once each
    // time the dialog enters composition.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
    // The error id is turned into text here, so the content composable only ever receives a
    // ready-made string or null.
    LetterVerificationCodeSheetContent(
        code = code,
        focusRequester = focusRequester,
        onUriClick = { viewModel.openWebDestination(it) },
        onCodeChange = { viewModel.onCodeChanged(it) },
        onDismiss = onDismiss,
        loading = loading,
        errorMessage = error?.let { stringResource(it) }
    )
}

/**
 * Stateless sheet content. Everything it shows comes from its parameters, which keeps it usable in
 * previews.
 */
@Composable
fun LetterVerificationCodeSheetContent(
    code: String,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    onUriClick: (Uri) -> Unit = {},
    onCodeChange: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
    loading: Boolean = false,
    errorMessage: String? = null,
) {
    // Used by the keyboard's Done action to take focus away from the code field.
    val focusManager = LocalFocusManager.current
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        SmoothWobbleBackground()
        // Links in the markdown body are drawn in the primary colour and underlined.
        val customStyles = MarkdownStyles(
            linkSpanStyle = SpanStyle(
                color = Cozy.color.primaryNew,
                textDecoration = TextDecoration.Underline
            )
        )
        // Status bar, navigation bar and IME padding keep the page clear of the system bars and
        // the on-screen keyboard.
        OnboardingPage(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            title = stringResource(R.string.verify_code_headline),
            body = stringResource(R.string.verify_code_message),
            markdownStyles = customStyles,
            onLinkClick = { onUriClick(Uri.parse(it)) },
            primaryAction = OnboardingForward(
                action = onDismiss,
            ),
            illustration = {
                Spacer(Modifier.size(24.dp))
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .background(Cozy.color.surface1, RoundedCornerShape(12.dp))
                        .then(
                            if (errorMessage != null) {
                                // With an error present, the box gets a 1dp error-coloured border
                                // using the same 12dp corner shape as its background.
                                Modifier.border(1.dp, Cozy.color.error, RoundedCornerShape(12.dp))
                            } else {
                                // The plain Modifier leaves the chain unchanged when there is no
                                // error.
                                Modifier
                            }
                        )
                        .padding(16.dp),
                ) {
                    // The error line is composed only when errorMessage is non-null.
                    errorMessage?.let {
                        Text(
                            text = it,
                            color = Cozy.color.error,
                            style = Cozy.typo.bodyMedium,
                        )
                    }
                    // This spacer is always added, so the field keeps the same spacing whether or
                    // not an error is shown.
                    Spacer(Modifier.size(16.dp))
                    // Only the length of the text is checked here. An edit is forwarded if the
                    // result has six characters or fewer. For example, "12345" plus "6" becomes
                    // "123456" and is forwarded, but a seventh digit gives seven characters and is
                    // dropped, so the field stays at "123456". A pasted seven-character string is
                    // dropped as a whole, not cut down to six.
                    BasicTextField(
                        value = code,
                        onValueChange = { if (it.length <= 6) onCodeChange(it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .focusRequester(focusRequester),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() },
                        ),
                        singleLine = true,
                        // The entered code is shown as separate character cells instead of the raw text field.
                        decorationBox = {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Six cells, indexes 0 to 5, match the six-character limit above.
                                for (index in (0..5)) {
                                    // getOrNull returns null for positions past the current
                                    // length. With code "12", cells 0 and 1 show digits and cells
                                    // 2 to 5 show the placeholder.
                                    val char = code.getOrNull(index)
                                    // While loading is true, every cell shows a small spinner and
                                    // no digits are displayed.
                                    if (loading) {
                                        LoadingSpinner(
                                            modifier = Modifier
                                                .weight(1f)
                                                .wrapContentSize(Alignment.Center),
                                            size = 8.dp,
                                            color = Cozy.color.primaryNew,
                                        )
                                    } else {
                                        // weight(1f) shares the row width equally between the
                                        // cells, with each cell at least 40dp wide.
                                        Box(
                                            modifier = Modifier
                                                .widthIn(min = 40.dp)
                                                .weight(1f),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            if (char != null) {
                                                Text(
                                                    text = char.toString(),
                                                    textAlign = TextAlign.Center,
                                                    style = Cozy.typo.headlineLarge,
                                                )
                                            } else {
                                                // An outline-tinted ellipse marks a position that
                                                // has not been filled yet. It has no content
                                                // description, so screen readers skip it.
                                                Icon(
                                                    imageVector = Cozy.icon.Ellipse,
                                                    contentDescription = null,
                                                    tint = Cozy.color.outline,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        },
                    )
                    // Bottom padding inside the card, matching the spacer above the field.
                    Spacer(Modifier.size(16.dp))
                }
                Spacer(Modifier.weight(1f))
            })
    }
}
