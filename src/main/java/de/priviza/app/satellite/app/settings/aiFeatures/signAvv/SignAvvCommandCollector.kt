/*
 * Turns one-shot commands from the sign screen's view model into UI effects. A failed acceptance
 * becomes a queued alert dialog, and a successful one navigates to the feature toggle screen for
 * the same organisation and type. The screen passes an instance of this collector to the view
 * model's command flow, so emit runs once for each received command, on the collecting coroutine.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AiFeatureToggleScreenDestination
import de.priviza.app.satellite.app.destinations.AiFeaturesOverviewScreenDestination
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleArgs
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import kotlinx.coroutines.flow.FlowCollector
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.popUpTo

internal class SignAvvCommandCollector(
    private val dialogManager: DialogManager,
    private val navigator: DestinationsNavigator,
) : FlowCollector<SignAvvUiCommand> {
    override suspend fun emit(command: SignAvvUiCommand) {
        when (command) {
            is SignAvvUiCommand.ShowErrorDialog -> dialogManager.enqueue(AppDialog.Alert(message = R.string.accept_dpa_error))
            is SignAvvUiCommand.NavigateToAiFeatureToggleScreen ->
                navigator.navigate(
                    AiFeatureToggleScreenDestination(
                        AiFeatureToggleArgs(orgId = command.organisationId, organisationType = command.organisationType),
                    ),
                ) {
                    // Pops the entries above the overview screen before the toggle screen is
                    // pushed, so Back from the toggle screen lands on the overview instead of
                    // coming back here.
                    popUpTo(AiFeaturesOverviewScreenDestination.route)
                }
        }
    }
}
