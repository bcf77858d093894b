/*
 * Shows a logout confirmation dialog with an optional "log out on all devices" checkbox. The
 * checkbox value lives in local remembered state and is handed to logout when the user confirms,
 * after which dismiss runs. The checkbox row fades in only while the injected feature-toggle
 * source reports access. The dismiss button and any outside dismissal call only dismiss, so logout
 * is never triggered from them.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.SatelliteCheckbox
import org.koin.compose.koinInject

@Composable
fun LogoutDialog(
    logout: (Boolean) -> Unit,
    dismiss: () -> Unit,
) {
    // Starts false, so logout receives false unless the user toggles the row; plain remember keeps
    // it across recompositions but not across configuration changes.
    val checked = remember { mutableStateOf(false) }
    val userRepository = koinInject<FeatureToggleDataSource>()
    // No initial value is passed, so the source is a StateFlow whose current value is read first;
    // collection pauses while the lifecycle is below STARTED.
    val hasAccessToLogOutAllDevices by userRepository.hasAccessToLogOutAllDevices
        .collectAsStateWithLifecycle()

    // Back presses and taps outside reach onDismissRequest, which closes without logging out.
    AlertDialog(
        onDismissRequest = { dismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    logout(checked.value)
                    dismiss()
                },
                modifier = Modifier.testTag("LogoutDialogConfirmButton"),
            ) {
                // The label content comes from ComposableSingletonsLogoutDialog and is given the
                // button's RowScope.
                ComposableSingletonsLogoutDialog.logoutButtonLabel(this)
            }
        },
        dismissButton = {
            TextButton(
                onClick = { dismiss() },
            ) {
                ComposableSingletonsLogoutDialog.dismissButtonLabel(this)
            }
        },
        title = {
            ComposableSingletonsLogoutDialog.titleContent()
        },
        text = {
            val checkboxLabel = stringResource(id = R.string.dialog_logout_all_devices)
            AnimatedVisibility(
                visible = hasAccessToLogOutAllDevices,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The whole row toggles the checkbox, giving a larger touch target than the
                // checkbox alone.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(Cozy.color.surface)
                            .fillMaxWidth()
                            .clickable { checked.value = !checked.value }
                            .clearAndSetSemantics {
                                // clearAndSetSemantics drops the child checkbox and text nodes, so
                                // accessibility services see this single checkbox node.
                                role = Role.Checkbox
                                toggleableState = ToggleableState(checked.value)
                                // checkboxLabel is read above because stringResource is composable
                                // and cannot be called inside this semantics lambda.
                                contentDescription = checkboxLabel
                            },
                ) {
                    Spacer(modifier = Modifier.size(4.dp))
                    // Its callback ignores the incoming value and flips the shared state, matching
                    // the row's click handler.
                    SatelliteCheckbox(
                        checked = checked.value,
                        onCheckedChange = { checked.value = !checked.value },
                    )
                    Text(
                        text = stringResource(id = R.string.dialog_logout_all_devices),
                        color = Cozy.color.onSurface,
                    )
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = Cozy.color.surface1,
    )
}
