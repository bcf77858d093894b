package de.priviza.app.satellite.ui.components

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

/**
 * Bottom sheet dialog fragment that hosts Compose content and resizes with the soft keyboard.
 */
class FloatingBottomSheet() : BottomSheetDialogFragment() {
    /**
     * Held only in memory, so a fragment the system recreates starts with no content and no
     * callback.
     */
    private var content: (@Composable () -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.FloatingBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            dialog.behavior.apply {
                // Fits the sheet to its content and opens it fully expanded instead of at peek
                // height.
                isFitToContents = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    /**
     * Plain field, not Compose state, so set it before the view is created; later changes won't
     * recompose.
     */
    fun setContent(content: @Composable () -> Unit) {
        this.content = content
    }

    fun setOnDismissCallback(onDismissCallback: (() -> Unit)?) {
        this.onDismissCallback = onDismissCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // Lets the sheet resize above the soft keyboard.
        dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)

        setContent {
            CozyComponentsTheme {
                content?.invoke()
            }
        }
    }
}
