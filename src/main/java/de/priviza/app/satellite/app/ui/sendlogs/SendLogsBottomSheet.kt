/*
 * Shows the send-logs sheet and, on tap, asks the view model to send logs with the current
 * context, then leaves this destination.
 */
package de.priviza.app.satellite.app.ui.sendlogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

@Composable
fun SendLogsBottomSheet(navigator: DestinationsNavigator) {
    val viewModel = koinViewModel<SendLogsViewModel>()
    val context = LocalContext.current
    // sendLogs only launches a coroutine, so navigateUp runs at once without waiting for the send.
    SendLogsBottomSheetContent(
        onClick = {
            viewModel.sendLogs(context)
            navigator.navigateUp()
        }
    )
}
