/*
 * Builds the permission step shown during onboarding or on its own. It asks for three groups of
 * runtime permissions: phone together with phone account, microphone, and notifications. It then
 * lets the user submit once the view model reports that all of them are valid. The screen reads
 * granted/applicable state and loading/error flags from the view model's UI state, while each
 * switch starts a system permission request. When a request comes back denied or with a rationale
 * flag, a local boolean opens a dialog that can send the user to the app's system settings page.
 * PermissionScreenContent is the stateless layout, fed entirely through parameters and callbacks.
 */
package de.priviza.app.satellite.app.onboarding.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.permission.contract.PermissionState
import de.priviza.app.satellite.core.domain.permission.contract.isApplicable
import de.priviza.app.satellite.core.domain.permission.contract.isGranted
import de.priviza.app.satellite.core.domain.permission.model.Permission
import de.priviza.app.satellite.core.ui.components.appbar.TransparentSatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.permission.PermissionSwitch
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.rememberMultiplePermissions
import de.priviza.app.satellite.util.rememberPermission
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OnboardingPermissionScreen(isOnboarding: Boolean = false) {
    // Always sets hasNextStep to true, so the button reads "next", the screen skips its own
    // background, and onSuccess stays the default no-op.
    PermissionScreen(hasNextStep = true, isOnboarding = isOnboarding)
}

@Composable
fun PermissionScreen(hasNextStep: Boolean = false, isOnboarding: Boolean = false, onSuccess: () -> Unit = {}) {
    // Koin passes these parameters by position, so their order must match the order the view
    // model's definition reads them in.
    val permissionViewModel: PermissionViewModel =
        koinViewModel { parametersOf(hasNextStep, onSuccess, isOnboarding) }

    val context = LocalContext.current

    // Until the flow emits, the screen renders from a default PermissionUiState.
    val uiState by permissionViewModel.uiState.collectAsStateWithLifecycle(PermissionUiState())

    var showTelephoneDeniedPermissionDialog by remember { mutableStateOf(false) }
    // Phone and phone-account are requested as one group behind a single switch. The result map
    // holds one entry per permission, so a single false opens the dialog. For example, with
    // CALL_PHONE granted and PHONE_ACCOUNT denied, the map contains false and the dialog is shown.
    val telephoneAndPhoneAccountPermissions =
        rememberMultiplePermissions(persistentListOf(Permission.CALL_PHONE, Permission.PHONE_ACCOUNT)) { permissions, shouldShowRequestPermissionRationale ->
            if (permissions.containsValue(false) || shouldShowRequestPermissionRationale) {
                // The dialog also opens when the rationale flag is set, even if every entry in the
                // map was granted.
                showTelephoneDeniedPermissionDialog = true
            }
        }

    var showRecordAudioDeniedPermissionDialog by remember { mutableStateOf(false) }
    // Opens the microphone dialog when the grant is refused or when a rationale should be shown.
    val microphonePermission = rememberPermission(Permission.RECORD_AUDIO) { isGranted, shouldShowRequestPermissionRationale ->
        if (isGranted.not() || shouldShowRequestPermissionRationale) {
            showRecordAudioDeniedPermissionDialog = true
        }
    }

    var showNotificationDeniedPermissionDialog by remember { mutableStateOf(false) }
    // The SDK check limits the dialog to API 33 (TIRAMISU) and above. On API 32 a false result
    // leaves the flag untouched, so no dialog appears there.
    val notificationPermission = rememberPermission(Permission.NOTIFICATION) { isGranted, shouldShowRequestPermissionRationale ->
        if ((isGranted.not() || shouldShowRequestPermissionRationale) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showNotificationDeniedPermissionDialog = true
        }
    }

    // The three dialog blocks are independent of each other, so any dialog whose flag is true is
    // composed.
    if (showNotificationDeniedPermissionDialog) {
        AlertDialogPermissionDenied(
            dialogText = stringResource(R.string.permission_dialog_denied_permission_message_notification),
            onDismiss = {
                showNotificationDeniedPermissionDialog = false
            },
            onConfirm = {
                context.startActivity(getAppSettingsIntent(context))
                showNotificationDeniedPermissionDialog = false
            },
        )
    }

    if (showRecordAudioDeniedPermissionDialog) {
        AlertDialogPermissionDenied(
            dialogText = stringResource(R.string.permission_dialog_denied_permission_message_microphone),
            onDismiss = {
                showRecordAudioDeniedPermissionDialog = false
            },
            onConfirm = {
                context.startActivity(getAppSettingsIntent(context))
                showRecordAudioDeniedPermissionDialog = false
            },
        )
    }

    if (showTelephoneDeniedPermissionDialog) {
        AlertDialogPermissionDenied(
            dialogText = stringResource(R.string.permission_dialog_denied_permission_message_phone),
            onDismiss = {
                showTelephoneDeniedPermissionDialog = false
            },
            onConfirm = {
                context.startActivity(getAppSettingsIntent(context))
                showTelephoneDeniedPermissionDialog = false
            },
        )
    }

    BackHandler(false) {}

    // The switch callbacks ignore the Boolean they receive. Toggling in either direction starts a
    // request, and the checked state follows uiState instead of the toggle. runBlocking waits for
    // launchPermissionRequest to complete on the calling thread before the lambda returns.
    PermissionScreenContent(
        isPhonePermissionGranted = uiState.phonePermissionState,
        isMicrophonePermissionGranted = uiState.microphonePermissionState,
        isNotificationPermissionGranted = uiState.notificationPermissionState,
        allPermissionValid = uiState.isAllPermissionValid,
        loading = uiState.isLoading,
        error = uiState.error,
        hasNextStep = hasNextStep,
        onPhoneChange = { runBlocking { telephoneAndPhoneAccountPermissions.launchPermissionRequest() } },
        onMicrophoneChange = { runBlocking { microphonePermission.launchPermissionRequest() } },
        onNotificationChange = { runBlocking { notificationPermission.launchPermissionRequest() } },
        onErrorDismiss = permissionViewModel::dismissAlertDialog,
        onSubmit = { permissionViewModel.onSubmit { permissionViewModel.sendVerificationLetter() } },
    )
}

/**
 * Holds no permission state of its own. Every value comes from the parameters, and every user
 * action goes back out through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionScreenContent(
    isPhonePermissionGranted: PermissionState,
    isMicrophonePermissionGranted: PermissionState,
    isNotificationPermissionGranted: PermissionState,
    allPermissionValid: Boolean,
    loading: Boolean,
    error: Boolean,
    modifier: Modifier = Modifier,
    hasNextStep: Boolean = false,
    onPhoneChange: (Boolean) -> Unit = {},
    onMicrophoneChange: (Boolean) -> Unit = {},
    onNotificationChange: (Boolean) -> Unit = {},
    onErrorDismiss: () -> Unit = {},
    onSubmit: () -> Unit = {},
) {
    // exitUntilCollapsed lets the large top bar shrink as nested content scrolls. This works only
    // because the Column below forwards its nestedScrollConnection.
    val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Without a next step the screen draws its own background
    val background = if (hasNextStep.not()) {
        Modifier.background(
            color = Cozy.color.surface,
        )
    } else {
        Modifier
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .systemBarsPadding()
            .then(background),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The animated background is drawn under the Column only in the standalone case, matching
        // the surface colour chosen above.
        if (hasNextStep.not()) {
            SmoothWobbleBackground()
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        ) {
            TransparentSatelliteLargeTopAppBar(
                title = { Text(stringResource(R.string.permission_title)) },
                scrollBehavior = topAppBarScrollBehavior,
            )
            Column {
                Spacer(Modifier.heightIn(min = 8.dp))
                Text(
                    text = stringResource(R.string.permission_message),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = Cozy.typo.bodyMedium,
                )
                // The weighted spacer takes the leftover vertical space in this Column and pushes
                // the switches and the button below it downward.
                Spacer(modifier = Modifier.weight(weight = 1f))
                // A switch is drawn only when its permission is applicable. A group that is not
                // applicable is hidden entirely instead of being shown as off.
                if (isMicrophonePermissionGranted.isApplicable()) {
                    PermissionSwitch(
                        title = stringResource(R.string.registration_permissions_microphone_switch),
                        message = stringResource(R.string.permission_microphone_message),
                        checked = isMicrophonePermissionGranted.isGranted(),
                        onCheckedChange = onMicrophoneChange,
                    )
                    // The notification switch has no trailing 16dp spacer, because the 24dp spacer
                    // after it already separates it from the button.
                    Spacer(Modifier.heightIn(min = 16.dp))
                }
                if (isPhonePermissionGranted.isApplicable()) {
                    PermissionSwitch(
                        title = stringResource(R.string.registration_permissions_phone_state_switch),
                        message = stringResource(R.string.permission_telephone_message),
                        checked = isPhonePermissionGranted.isGranted(),
                        onCheckedChange = onPhoneChange,
                    )
                    Spacer(Modifier.heightIn(min = 16.dp))
                }
                if (isNotificationPermissionGranted.isApplicable()) {
                    PermissionSwitch(
                        title = stringResource(R.string.registration_permissions_notification_state_switch),
                        message = stringResource(R.string.permission_allowed_messages),
                        checked = isNotificationPermissionGranted.isGranted(),
                        onCheckedChange = onNotificationChange,
                    )
                }
                Spacer(Modifier.heightIn(min = 24.dp))
                val submitButtonModifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                // Loading is checked first, so it wins over validity. With loading=true and
                // allPermissionValid=true the button shows LOADING. With loading=false and
                // allPermissionValid=false it is DISABLED.
                val submitButtonState = when {
                    loading -> ButtonState.LOADING
                    allPermissionValid -> ButtonState.NORMAL
                    else -> ButtonState.DISABLED
                }
                PrimaryButtonNova(
                    text = if (hasNextStep) {
                        stringResource(R.string.next)
                    } else {
                        stringResource(R.string.finish)
                    },
                    modifier = submitButtonModifier,
                    onClick = onSubmit,
                    state = submitButtonState,
                )
                Spacer(Modifier.heightIn(min = 24.dp))
            }
        }
        // Drawn inside the Box after the content, so the error dialog shows on top of the screen
        // until onErrorDismiss clears the error flag.
        if (error) {
            AlertDialogError(onErrorDismiss)
        }
    }
}

/**
 * The "package" scheme with this app's package name makes ACTION_APPLICATION_DETAILS_SETTINGS open
 * this app's own details page in system settings, where denied permissions can be granted by hand.
 */
private fun getAppSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
    }

@Composable
fun AlertDialogPermissionDenied(
    dialogText: String,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
    title: String = stringResource(R.string.permission_dialog_denied_permission_title),
) {
    // Tapping outside the dialog or pressing back calls onDismiss, the same action as the close
    // button. Only the confirm button runs onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    stringResource(R.string.action_open_settings),
                    style = Cozy.typo.action,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(
                    stringResource(R.string.close),
                    style = Cozy.typo.action,
                )
            }
        },
        title = {
            Text(text = title)
        },
        text = {
            Text(text = dialogText)
        },
        containerColor = Cozy.color.surface1,
        titleContentColor = Cozy.color.onSurface,
        textContentColor = Cozy.color.onSurface,
    )
}

@Composable
fun AlertDialogError(onDismiss: () -> Unit = {}) {
    // OK, tapping outside and pressing back all call the single onDismiss callback, so every way
    // of closing the dialog is handled identically.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(
                    stringResource(R.string.error_dialog_ok_button),
                    style = Cozy.typo.action,
                )
            }
        },
        title = {
            Text(text = stringResource(R.string.error_dialog_title))
        },
        text = {
            Text(text = stringResource(R.string.error_dialog_message))
        },
        containerColor = Cozy.color.surface1,
        titleContentColor = Cozy.color.onSurface,
        textContentColor = Cozy.color.onSurface,
    )
}
