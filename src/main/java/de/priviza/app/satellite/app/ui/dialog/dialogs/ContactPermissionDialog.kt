/*
 * Shows a dialog that asks for the READ_CONTACTS permission and passes the user's answer to
 * ContactPermissionDialogViewModel. ContactPermissionDialog holds the ViewModel and the permission
 * launcher, while ContactPermissionDialogContent only lays out the screen and calls back. Tapping
 * the call-to-action button starts the system permission request. Its result goes to
 * onContactPermissionResult, and the dialog closes only when the permission was granted. The close
 * icon and the cancel text both call dismiss directly, without recording any result.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy

import org.koin.androidx.compose.koinViewModel

@Composable
fun ContactPermissionDialog(dismiss: () -> Unit) {
    val viewModel =
        koinViewModel<ContactPermissionDialogViewModel>()

    // Every result, granted or denied, is reported to the ViewModel first. On denial the dialog
    // stays open, so the user can still use cancel or close.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                viewModel.onContactPermissionResult(isGranted)
                if (isGranted) {
                    dismiss()
                }
            },
        )

    // The CTA only launches the request. Saving and dismissing happen later, in the launcher's
    // onResult.
    ContactPermissionDialogContent(
        dismiss = dismiss,
        onCtaClick = {
            requestPermissionLauncher.launch(android.Manifest.permission.READ_CONTACTS)
        },
    )
}

/**
 * The layout keeps no state of its own. It takes only the dismiss and CTA callbacks, so callers
 * decide what those actions do.
 */
@Composable
internal fun ContactPermissionDialogContent(
    dismiss: () -> Unit,
    onCtaClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clip(novaRoundedCornerShape)
            .background(Cozy.color.surface1)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Arrangement.End pushes the close button to the right edge. The Spacer has a height but
        // no width, so it does not move the icon sideways.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            IconButton(onClick = dismiss) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }

        Text(
            stringResource(id = R.string.dialog_contact_permission_title),
            textAlign = TextAlign.Center,
            style = Cozy.typo.headlineSmall,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Only this inner column scrolls. The close row and the title stay in place when the body
        // is taller than the dialog.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.contact_permission_illustration),
                contentDescription = stringResource(id = R.string.dialog_contact_permission_image_description),
                modifier = Modifier.sizeIn(maxWidth = 200.dp),
            )

            Spacer(modifier = Modifier.height(32.dp))

            Text(
                stringResource(id = R.string.dialog_contact_permission_message),
                textAlign = TextAlign.Center,
                style = Cozy.typo.bodyMedium,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Cancel only dismisses, like the close icon. It tells the ViewModel nothing about the
            // permission.
            Text(
                text = stringResource(id = R.string.dialog_contact_permission_cancel),
                modifier = Modifier.clickable { dismiss() },
                color = Cozy.color.primaryNew,
                textAlign = TextAlign.Center,
                style = Cozy.typo.bodyMedium,
            )

            Spacer(modifier = Modifier.height(32.dp))

            PrimaryButtonNova(
                text = stringResource(id = R.string.dialog_contact_permission_cta),
                onClick = onCtaClick,
                state = ButtonState.NORMAL,
                shape = novaRoundedCornerShape,
            )

            // Leaves 32dp of empty space below the button at the end of the scrolling content.
            Spacer(modifier = Modifier.size(width = 16.dp, height = 32.dp))
        }
    }
}
