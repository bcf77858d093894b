package de.priviza.app.satellite.settings.submenus.business.create

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import c0.h2_2
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.SetupSatelliteSystemBarColors
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.components.BasicConfirmationDialog
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import s4.o1_2

class CreateBusinessChannelActivity : ComponentActivity() {

    private val viewModel: AddChannelActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        o1_2.b(window, false)
        enableEdgeToEdge()

        setContent {
            CozyComponentsTheme {
                val context = LocalContext.current
                SetupSatelliteSystemBarColors(
                    Cozy.color.surface,
                    Cozy.color.surface
                )

                // The form shows as not loading until the view model's flow emits, because the
                // initial value is Idling.
                val state by viewModel.uiState.collectAsState(
                    initial = AddChannelActivityUiState.Idling
                )

                // Using remember rather than rememberSaveable means the typed name is lost when
                // the activity is recreated, for example on rotation.
                var channelName by remember { mutableStateOf("") }
                var dialogState: FeedbackDialogState? by remember { mutableStateOf<FeedbackDialogState?>(null) }

                // The Unit key starts this collection once for as long as the content stays
                // composed, so recomposition does not resubscribe to the commands.
                LaunchedEffect(key1 = Unit) {
                    viewModel.uiCommands.collectLatest {
                        when (it) {
                            AddChannelActivityUiCommands.ShowActionNotPermittedForMembersMessage -> {
                                // Every feedback dialog finishes on confirm or dismiss without
                                // calling setResult, so the caller receives RESULT_CANCELED and
                                // the form is never shown again after a failure.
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
                                // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1),
                                // so the caller must compare against 1 to detect a created
                                // channel.
                                setResult(
                                    1,
                                    Intent().apply {
                                        // Callers read these extras by the exact literal keys, so
                                        // renaming a key here breaks them without a compile error.
                                        putExtra(
                                            "CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_CHANNEL_ID",
                                            it.channelId
                                        )
                                        putExtra(
                                            "CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_ORGANISATION_ID",
                                            it.organisationId
                                        )
                                    }
                                )
                                finish()
                            }
                        }
                    }
                }

                // The fallbacks exist because a delegated state var cannot be smart-cast to
                // non-null inside this lambda.
                AnimatedVisibility(visible = dialogState != null) {
                    BasicConfirmationDialog(
                        text = dialogState?.text ?: "",
                        onDismissed = dialogState?.onDismissed ?: { },
                        onConfirmed = dialogState?.onConfirmed ?: { }
                    )
                }

                Column(
                    h2_2.e(h2_2.a(Modifier))
                        .fillMaxWidth()
                        .background(Cozy.color.surface)
                ) {
                    // Clicks send the name exactly as typed, including an empty string, and the
                    // view model's result is awaited through the commands above.
                    ChannelCreateFormContent(
                        channelName = channelName,
                        onCreateChannelClicked = {
                            viewModel.dispatch(
                                event = AddChannelUiEvent.UserClickedCreateButton(
                                    channelName = channelName
                                )
                            )
                        },
                        onCancelClicked = { finish() },
                        onChannelNameChanged = { channelName = it },
                        isLoading = state is AddChannelActivityUiState.Loading,
                        showOverwriteDialog = false,
                        confirmButtonText = R.string.create_channel
                    )
                }
            }
        }
    }

    companion object
}
