/*
 * Shows the small-business data processing agreement screen and turns the view model's one-off
 * commands into navigation or an error dialog. The view model is built from the navigation
 * arguments and supplies the loading state and the agreement link. The sign button starts
 * acceptance, and its outcome comes back through the collected command flow.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.popUpTo
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AiFeatureToggleScreenDestination
import de.priviza.app.satellite.app.destinations.AiFeaturesOverviewScreenDestination
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleArgs
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun SignAvvForSmallBusinessScreen(
    navArgs: SmallBusinessInfo,
    navigator: DestinationsNavigator,
) {
    // Koin passes navArgs to the view model's constructor, so it converts exactly the business
    // handed to this screen.
    val viewModel = koinViewModel<SignAvvForSmallBusinessViewModel> { parametersOf(navArgs) }
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val dialogManager = koinInject<DialogManager>()

    // Keyed on Unit, collection starts once on entering composition and is cancelled on leaving,
    // so recomposition doesn't restart it.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect { command ->
            when (command) {
                is SignAvvUiCommand.NavigateToAiFeatureToggleScreen ->
                    navigator.navigate(
                        AiFeatureToggleScreenDestination(
                            AiFeatureToggleArgs(
                                orgId = command.organisationId,
                                organisationType = command.organisationType,
                            ),
                        ),
                    ) {
                        // Pops back to the overview screen, which itself stays, so going back from
                        // the toggle screen skips this screen.
                        popUpTo(AiFeaturesOverviewScreenDestination.route)
                    }

                is SignAvvUiCommand.ShowErrorDialog -> {
                    dialogManager.enqueue(dialog = AppDialog.Alert(message = R.string.accept_dpa_error))
                }
            }
        }
    }

    // remember keyed on the view model reads DPALink once per view model, because its getter logs
    // and tracks on every read.
    SignAvvForOrganisationContent(
        uiState = state,
        uri = remember(viewModel) { viewModel.DPALink },
        onSignClick = { viewModel.acceptDPA() },
        onBackClick = backHandler(navigator),
    )
}
