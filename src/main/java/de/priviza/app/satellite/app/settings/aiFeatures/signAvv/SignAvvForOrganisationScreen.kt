/*
 * Entry composable for the sign screen. It gets a view model bound to the organisation from the
 * navigation arguments, renders that view model's state, and sends its one-shot commands through a
 * collector that shows dialogs or navigates.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun SignAvvForOrganisationScreen(navArgs: SignAvvForOrganisationArgs, navigator: DestinationsNavigator) {
    // The organisation id and type are handed to Koin in this order as the view model's
    // constructor parameters.
    val viewModel =
        koinViewModel<SignAvvForOrganisationViewModel>(parameters = {
            parametersOf(
                navArgs.orgId,
                navArgs.organisationType,
            )
        })
    val dialogManager = koinInject<DialogManager>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, collection starts once when the screen enters composition and is cancelled
    // when it leaves; commands sent in between wait in the view model's channel.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect(
            SignAvvCommandCollector(
                dialogManager = dialogManager,
                navigator = navigator,
            ),
        )
    }

    // Remembered per view model, so the link lookup and its logging and tracking run once rather
    // than on every recomposition.
    val dpaLink = remember(viewModel) { viewModel.getDPALink() }

    SignAvvForOrganisationContent(
        uiState = uiState,
        uri = dpaLink,
        onSignClick = { viewModel.acceptDPA() },
        onBackClick = backHandler(navigator),
    )
}
