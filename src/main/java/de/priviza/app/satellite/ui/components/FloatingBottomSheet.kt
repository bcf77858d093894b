/*
 * Shows Compose UI inside a Material bottom sheet dialog and provides two rounded-card layouts
 * that can serve as that UI. A caller creates FloatingBottomSheet, hands it a composable through
 * setContent and optionally a dismiss callback, and the fragment reads the stored lambda when its
 * ComposeView composes. The dialog opens fully expanded, sized to its content, and its window
 * resizes when the soft keyboard appears. The confirm layout builds its two text buttons from the
 * private SmallFloatingBottomSheetButton, while the selection layout places caller content above a
 * full-width abort button.
 */
package de.priviza.app.satellite.ui.components

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

/**
 * Bottom sheet dialog fragment that hosts Compose content and resizes with the soft keyboard.
 */
class FloatingBottomSheet() : BottomSheetDialogFragment() {
    /**
     * Held only in this field and invoked inside the theme at composition; while null, the sheet
     * composes an empty themed body.
     */
    private var content: (@Composable () -> Unit)? = null
    /**
     * Optional; null means dismissal triggers nothing extra.
     */
    private var onDismissCallback: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.FloatingBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is created by the superclass and is expected to be a BottomSheetDialog, so
        // its behavior can be set before it is shown.
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            dialog.behavior.apply {
                // Fitting to contents together with the expanded state makes the sheet open at the
                // full height of its Compose content.
                isFitToContents = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    /**
     * The superclass handling runs first, then the caller's callback, whenever the dialog is
     * dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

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
        // The dialog already exists here because DialogFragment creates it before the view; resize
        // mode lets the window shrink above the keyboard.
        dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)

        setContent {
            CozyComponentsTheme {
                content?.invoke()
            }
        }
    }
}

@Composable
fun ConfirmActionFloatingBottomSheetContent(
    modifier: Modifier = Modifier,
    headline: String = "headline",
    abortText: String = "abortText",
    actionText: String = "actionText",
    isCritical: Boolean = false,
    actionColor: Color = if (isCritical) Cozy.color.critical else Cozy.color.onSurface,
    onAbort: () -> Unit = {},
    onAction: () -> Unit = {},
) {
    // Modifier order matters: the first 16dp padding and the navigation bar inset stay outside the
    // background, leaving a transparent margin, and the second 16dp padding insets the text inside
    // the rounded card.
    Column(
        modifier = modifier
            .padding(16.dp)
            .navigationBarsPadding()
            .background(Cozy.color.surface, RoundedCornerShape(16.dp))
            .padding(16.dp)
            .height(IntrinsicSize.Min),
    ) {
        Text(
            text = headline,
            style = Cozy.typo.bodyMedium,
        )

        Row(
            modifier = Modifier
                .padding(top = 24.dp),
        ) {
            // Both buttons carry weight 1f, so after the 1dp divider each takes half of the
            // remaining row width.
            SmallFloatingBottomSheetButton(
                modifier = Modifier.weight(1f),
                onClick = { onAbort() },
            ) {
                Text(
                    text = abortText,
                    style = Cozy.typo.titleMedium,
                )
            }

            // Fixed 14dp height, centered vertically between the two buttons.
            VerticalDivider(
                color = Cozy.color.surface3,
                modifier = Modifier
                    .height(14.dp)
                    .width(1.dp)
                    .align(Alignment.CenterVertically),
            )

            // Runs onAction, then onAbort, so whatever onAbort does, such as closing the sheet,
            // also follows a confirmed action.
            SmallFloatingBottomSheetButton(
                modifier = Modifier.weight(1f),
                onClick = {
                    onAction()
                    onAbort()
                },
            ) {
                Text(text = actionText, style = Cozy.typo.titleMedium.copy(color = actionColor))
            }
        }
    }
}

@Composable
fun SelectionFloatingBottomSheetContent(
    modifier: Modifier = Modifier,
    abortText: String = "abortText",
    onAbort: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // Unlike the confirm layout, this applies no navigation bar inset and no bottom inner padding,
    // so the abort button reaches the card's bottom edge.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .padding(16.dp)
            .background(Cozy.color.surface1, RoundedCornerShape(16.dp))
            .padding(top = 16.dp)
    ) {
        content()

        // Transparent colors and no elevation make the button look like plain text; its 16dp
        // bottom corners match the card's shape.
        Button(
            onClick = { onAbort() },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 16.dp,
                bottomEnd = 16.dp,
            ),
            colors = ButtonDefaults.buttonColors(Color.Transparent, Color.Transparent),
            elevation = null,
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(
                abortText,
                modifier = Modifier.padding(top = 24.dp, bottom = 20.dp),
                style = Cozy.typo.titleMedium
            )
        }
    }
}

/**
 * Transparent, unelevated text button with zero content padding, capped at 30dp tall, with 4dp
 * horizontal padding to keep it apart from neighbouring elements.
 */
@Composable
private fun SmallFloatingBottomSheetButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) = Button(
    onClick = onClick,
    modifier = modifier
        .padding(horizontal = 4.dp)
        .heightIn(max = 30.dp),
    shape = RoundedCornerShape(8.dp),
    colors = ButtonDefaults.buttonColors(Color.Transparent, Color.Transparent),
    elevation = null,
    contentPadding = PaddingValues(0.dp),
) {
    content()
}
