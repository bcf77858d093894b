/*
 * Maps each command from the screen's command flow to a navigation step or an error alert.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.featureToggle

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import kotlinx.coroutines.flow.FlowCollector
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Handles the one-off commands emitted by [AiFeatureToggleViewModel].
 */
internal class UiCommandCollector(
    private val navigator: DestinationsNavigator,
    private val dialogManager: DialogManager
) : FlowCollector<AiFeatureToggleUiCommand> {
    /**
     * The when covers every case of the sealed interface, so adding a command without a branch
     * here fails to compile.
     */
    override suspend fun emit(value: AiFeatureToggleUiCommand) {
        when (value) {
            // navigateUp leaves this screen for the previous destination.
            AiFeatureToggleUiCommand.NavigateBack -> navigator.navigateUp()
            // Failure is shown as a queued alert dialog with a fixed message resource, not as a
            // toast.
            AiFeatureToggleUiCommand.ShowErrorToast -> dialogManager.enqueue(
                dialog = AppDialog.Alert(
                    message = R.string.toggle_ai_feature_backend_error_message
                )
            )
        }
    }
}
