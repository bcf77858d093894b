/*
 * Shows the email verification dialog. VerifyEmailDialog gets its view model and the DialogManager
 * from Koin, collects the view model's UI state and one-off commands, and hands the address and
 * two callbacks to VerifyEmailDialogContent, which only draws. Tapping the main button asks the
 * view model to open a mail client with the current Context and then dismisses. If the view model
 * emits ShowCouldNotFindEmailClientDialog, a follow-up dialog is enqueued rather than drawn here.
 * The content draws a close row and title, then a scrolling body with a looping Lottie animation,
 * the message and the button.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun VerifyEmailDialog(dismiss: () -> Unit) {
    val vm = koinViewModel<VerifyEmailDialogViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // dialog recomposes with new state only while it is visible.
    val vmState by vm.uiState.collectAsStateWithLifecycle()

    val dialogManager = koinInject<DialogManager>()
    val context: Context = LocalContext.current

    // Keyed on Unit, so collection starts once when the dialog enters composition and is cancelled
    // when it leaves. collectLatest cancels an unfinished handler when a newer command arrives.
    LaunchedEffect(Unit) {
        vm.uiCommands.collectLatest { uiCommand ->
            when (uiCommand) {
                VerifyEmailUiCommands.ShowCouldNotFindEmailClientDialog -> {
                    // Handed to DialogManager's queue instead of being drawn by this composable.
                    dialogManager.enqueue(AppDialog.CouldNotFindEmailClient)
                }
            }
        }
    }

    // The mail-client callback calls the view model before dismiss and passes the Context read
    // from LocalContext for starting the client. The close icon calls dismiss alone.
    VerifyEmailDialogContent(
        userEmailAddress = vmState.userEmailAdress,
        onOpenMailClient = {
            vm.openEmailClient(context)
            dismiss()
        },
        onDismiss = dismiss,
    )
}

@Composable
@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal fun VerifyEmailDialogContent(
    userEmailAddress: String?,
    onOpenMailClient: () -> Unit,
    onDismiss: () -> Unit,
) {
    // composition is null until the raw resource has loaded, and LottieAnimation draws nothing
    // until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.morphing_button),
    )
    // isPlaying starts true and is never changed here, so with IterateForever the progress loops
    // from 0 to 1 for as long as the dialog is shown.
    var isPlaying by remember { mutableStateOf(true) }
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = isPlaying,
        iterations = LottieConstants.IterateForever,
    )

    Column(
        modifier = Modifier
            .clip(novaRoundedCornerShape)
            .background(Cozy.color.surface1),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // The Spacer has no width, so it only makes the row at least 24dp tall while the close
            // button stays at the end.
            Spacer(Modifier.height(24.dp))
            IconButton(onClick = onDismiss) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        Text(
            text = stringResource(R.string.dialog_verify_email_title),
            textAlign = TextAlign.Center,
            style = Cozy.typo.headlineSmall,
        )
        Spacer(Modifier.height(32.dp))
        // Only this inner column scrolls, so on a short screen the animation, message and button
        // scroll while the close row and title stay in place.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // progress is passed as a lambda so the frame value is read when drawing rather than
            // recomposing this function on every frame.
            LottieAnimation(
                composition,
                progress = { progress },
                modifier = Modifier.heightIn(140.dp, 200.dp),
            )
            Spacer(Modifier.heightIn(max = 32.dp))
            // When no address is known, the your_email_address string is formatted into the
            // message instead.
            Text(
                text = stringResource(
                    R.string.dialog_verify_email_message,
                    userEmailAddress ?: stringResource(R.string.your_email_address),
                ),
                textAlign = TextAlign.Center,
                style = Cozy.typo.bodyMedium,
            )
            Spacer(Modifier.height(32.dp))
            PrimaryButtonNova(
                text = stringResource(R.string.dialog_verify_email_open_mail_client_button),
                onClick = onOpenMailClient,
                state = ButtonState.NORMAL,
                shape = novaRoundedCornerShape,
            )
            Spacer(Modifier.heightIn(16.dp, 32.dp))
        }
    }
}
