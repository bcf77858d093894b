/*
 * Shows the porting-started dialog from a view-binding layout inside Compose. The close button,
 * the image button and the background container all call dismiss.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import de.priviza.app.satellite.databinding.DialogPortingStartedBinding

@Composable
fun PortingStartedDialog(dismiss: () -> Unit) {
    AndroidViewBinding({ inflater, parent, attachToParent ->
        DialogPortingStartedBinding.inflate(inflater, parent, attachToParent).apply {
            closeButton.setOnClickListener { dismiss() }
            imageButton.setOnClickListener { dismiss() }
            popupBackgroundContainer.setOnClickListener { dismiss() }
            // Setting a listener makes the popup consume its own clicks, so they do not pass to a
            // container behind it.
            popupContainer.setOnClickListener { /* do nothing */ }
        }
    })
}
