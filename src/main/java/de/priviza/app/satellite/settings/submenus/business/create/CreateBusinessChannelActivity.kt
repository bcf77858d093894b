/*
 * Renders the business-channel creation form and turns view-model output into screen behaviour.
 * The activity keeps the typed name in local Compose state and sends it to
 * AddChannelActivityViewModel when create is pressed, while a Loading state switches the button to
 * its loading look. One-shot commands either open a feedback dialog whose confirm and dismiss both
 * finish the activity, or, on success, set a result with the new channel and organisation ids and
 * finish.
 */
package de.priviza.app.satellite.settings.submenus.business.create

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness.TextFieldItem
import de.priviza.app.satellite.app.ui.SetupSatelliteSystemBarColors
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.components.BasicConfirmationDialog
import de.priviza.app.satellite.ui.components.ScreenHeadlineWithNavigation
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Stateless form: the caller owns channelName and gets every edit through onChannelNameChange, so
 * the field shows only what the caller passes back; all callbacks default to no-ops.
 */
@Composable
fun ChannelCreateFormContent(
    modifier: Modifier = Modifier,
    channelName: String = "",
    onCreateClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onNavigationClick: () -> Unit = {},
    onChannelNameChange: (String) -> Unit = {},
    isLoading: Boolean = false,
    showNavigation: Boolean = true,
    @StringRes buttonTextRes: Int = R.string.next,
) {
    // The caller's modifier comes before the fixed background, padding and fillMaxSize.
    Column(
        modifier =
            modifier
                .background(Cozy.color.surface)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp,
                ).fillMaxSize(),
    ) {
        ScreenHeadlineWithNavigation(
            headline = stringResource(R.string.your_channel),
            showCloseIcon = showNavigation,
            onBackIconClick = onBackClick,
            onCloseIconClick = onNavigationClick,
        )
        // Loads asynchronously; composition stays null until the raw resource is parsed, and the
        // animation draws nothing meanwhile.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.satellite_with_phone),
        )

        // Padding is applied before fillMaxWidth and the 2:4 ratio makes height twice the width,
        // e.g. 328 dp of column width gives a 296 dp wide, 592 dp tall animation.
        LottieAnimation(
            composition = composition,
            modifier =
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .aspectRatio(2f / 4f),
            iterations = LottieConstants.IterateForever,
        )

        TextFieldItem(
            modifier = Modifier.fillMaxWidth(),
            value = channelName,
            onValueChange = onChannelNameChange,
            label = stringResource(R.string.channel_name),
        )

        Spacer(modifier = Modifier.height(16.dp))

        PrimaryButtonNova(
            text = stringResource(buttonTextRes),
            onClick = onCreateClick,
            state =
                when {
                    isLoading -> ButtonState.LOADING
                    channelName.isEmpty() -> ButtonState.DISABLED
                    else -> ButtonState.NORMAL
                },
        )
    }
}

/**
 * A successful creation returns result code 1 with both ids as extras; every other outcome
 * finishes without calling setResult.
 */
class CreateBusinessChannelActivity : ComponentActivity() {

    /**
     * Koin resolves the view model lazily and ties it to this activity, so it survives
     * configuration changes.
     */
    private val viewModel: AddChannelActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls let content draw behind the system bars; the outer Column adds the insets
        // back as padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()

        setContent {
            CozyComponentsTheme {
                val context = LocalContext.current
                SetupSatelliteSystemBarColors(
                    Cozy.color.surface,
                    Cozy.color.surface
                )

                // The initial value covers only the first frame before the StateFlow's current
                // value is read.
                val state by viewModel.uiState.collectAsState(
                    initial = AddChannelActivityUiState.Idling
                )

                // Held with remember, so the typed name resets to empty if the activity is
                // recreated.
                var channelName by remember { mutableStateOf("") }
                // Set by a feedback command; nothing here clears it, so the dialog stays until the
                // activity finishes.
                var dialogState: FeedbackDialogState? by remember { mutableStateOf<FeedbackDialogState?>(null) }

                // Keyed on Unit, so collection starts once when this content enters composition
                // and stops when it leaves.
                LaunchedEffect(key1 = Unit) {
                    // collectLatest would cancel a handler still running when the next command
                    // arrives; these handlers do not suspend.
                    viewModel.uiCommands.collectLatest {
                        when (it) {
                            // Each message command resolves its text through the context and
                            // finishes the screen on either answer.
                            AddChannelActivityUiCommands.ShowActionNotPermittedForMembersMessage -> {
                                dialogState = FeedbackDialogState(
                                    text = context.getString(R.string.create_business_channel_feedback_no_admin),
                                    onConfirmed = ::finish,
                                    onDismissed = ::finish
                                )
                            }
                            AddChannelActivityUiCommands.ShowAddChannelFailedMessage -> {
                                dialogState = FeedbackDialogState(
                                    text = context.getString(R.string.create_business_channel_feedback_failure),
                                    onConfirmed = ::finish,
                                    onDismissed = ::finish
                                )
                            }
                            AddChannelActivityUiCommands.ShowAddChannelPendingMessage -> {
                                dialogState = FeedbackDialogState(
                                    text = context.getString(R.string.create_business_channel_feedback_pending),
                                    onConfirmed = ::finish,
                                    onDismissed = ::finish
                                )
                            }
                            is AddChannelActivityUiCommands.ChannelSuccessfullyCreated -> {
                                // The caller must match result code 1 and these exact extra keys
                                // to read the new ids.
                                setResult(
                                    1,
                                    Intent().apply {
                                        putExtra(
                                            "CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_CHANNEL_ID",
                                            it.channelId.id
                                        )
                                        putExtra(
                                            "CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_ORGANISATION_ID",
                                            it.organisationId.id
                                        )
                                    }
                                )
                                // Finishing right after setResult delivers the result; no success
                                // dialog is shown.
                                finish()
                            }
                        }
                    }
                }

                // Shown only while a feedback state exists; the fallbacks below just satisfy the
                // nullable reads.
                AnimatedVisibility(visible = dialogState != null) {
                    BasicConfirmationDialog(
                        text = dialogState?.text ?: "",
                        onDismissRequest = dialogState?.onDismissed ?: { },
                        onConfirm = dialogState?.onConfirmed ?: { }
                    )
                }

                // Bar and keyboard insets become padding here, lifting the form above the keyboard
                // after the edge-to-edge setup.
                Column(
                    Modifier.systemBarsPadding().imePadding()
                        .fillMaxWidth()
                        .background(Cozy.color.surface)
                ) {
                    // onBackClick keeps its no-op default, so only the close icon ends the
                    // activity from the header; the create lambda reads channelName when clicked,
                    // sending the current text.
                    ChannelCreateFormContent(
                        channelName = channelName,
                        onCreateClick = {
                            viewModel.dispatch(
                                event = AddChannelUiEvent.UserClickedCreateButton(
                                    channelName = channelName
                                )
                            )
                        },
                        onNavigationClick = { finish() },
                        onChannelNameChange = { channelName = it },
                        isLoading = state is AddChannelActivityUiState.Loading,
                        buttonTextRes = R.string.create_channel
                    )
                }
            }
        }
    }

    companion object
}
