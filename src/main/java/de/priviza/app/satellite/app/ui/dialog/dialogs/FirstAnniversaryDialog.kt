/*
 * Shows a one-year anniversary dialog. A stateful wrapper gets its view model from Koin, collects
 * the UI state with lifecycle awareness, and passes three nullable figures and a dismiss callback
 * to a stateless content composable. The content plays a repeating Lottie animation and builds a
 * message from the figures, or uses a fallback string. It then lays out a close button, title,
 * animation and message in a rounded card whose lower part scrolls.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.main.FirstAnniversaryDialogViewModel
import java.text.DateFormatSymbols
import org.koin.androidx.compose.koinViewModel

@Composable
fun FirstAnniversaryDialog(dismiss: () -> Unit) {
    // koinViewModel resolves the view model through Koin, scoped to the current
    // ViewModelStoreOwner.
    val model: FirstAnniversaryDialogViewModel = koinViewModel()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The dismiss lambda calls model.dialogDismissed() before the host's dismiss, so the model
    // records the dismissal first.
    FirstAnniversaryDialogContent(
        minutes = uiState.minutes,
        monthWithMostMinutes = uiState.monthWithMostMinutes,
        monthMinutes = uiState.monthMinutes,
        onDismiss = {
            model.dialogDismissed()
            dismiss()
        }
    )
}

@Composable
internal fun FirstAnniversaryDialogContent(
    minutes: Int?,
    monthWithMostMinutes: Int?,
    monthMinutes: Int?,
    onDismiss: () -> Unit
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.robot_congrats)
    )

    // Nothing here ever sets loop to false. Together with iterations = Int.MAX_VALUE, this keeps
    // the animation repeating for as long as the dialog is shown.
    val loop = remember { mutableStateOf(true) }

    val progress by animateLottieCompositionAsState(
        composition,
        loop.value,
        iterations = Int.MAX_VALUE
    )

    // The detailed message needs all three values to be non-null; if any one is null, the fallback
    // text is shown instead. monthWithMostMinutes is a zero-based index into the default locale's
    // DateFormatSymbols months array, so 0 gives January and 11 gives December. An index outside
    // 0..12 throws ArrayIndexOutOfBoundsException.
    val minutesPhoned = if (minutes != null && monthWithMostMinutes != null && monthMinutes != null)
        stringResource(R.string.first_anniversary_dialog_message, minutes, DateFormatSymbols().months[monthWithMostMinutes], monthMinutes)
    else
        stringResource(R.string.first_anniversary_dialog_message_fallback)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(novaRoundedCornerShape)
            .background(Cozy.color.surface1)
            .padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // With Arrangement.End, this spacer and the button are both packed against the right
            // edge. The spacer sets no width of its own.
            Spacer(Modifier.height(24.dp))
            IconButton(
                onClick = onDismiss,
                content = ComposableSingletonsFirstAnniversaryDialog.closeIcon,
            )
        }
        Text(
            stringResource(R.string.first_anniversary_dialog_title),
            style = Cozy.typo.headlineSmall,
            textAlign = TextAlign.Center
        )
        // heightIn keeps this gap between 8 and 32 dp.
        Spacer(Modifier.heightIn(8.dp, 32.dp))
        // helps scroll the content on small screens
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Progress is passed as a lambda, so Lottie reads it while drawing. Frame updates
            // therefore do not recompose this composable.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .heightIn(140.dp, 200.dp)
            )
            Spacer(Modifier.heightIn(16.dp, 64.dp))
            Text(minutesPhoned, style = Cozy.typo.bodyMedium, textAlign = TextAlign.Center)
            // The trailing 32 dp keeps the message clear of the card's bottom edge inside the
            // scrolling column.
            Spacer(Modifier.height(32.dp))
        }
    }
}
