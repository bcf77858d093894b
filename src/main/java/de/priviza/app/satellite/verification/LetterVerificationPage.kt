/*
 * Lays out the pages of the letter verification pop-up. LetterVerificationPage stacks the title,
 * the message, the caller's content and one primary button. pageView wraps such a page in a
 * ComposeView under CozyComponentsTheme, so a Fragment can return it from onCreateView. The page
 * keeps no state of its own; callers pass busy and the click handler.
 */
package de.priviza.app.satellite.verification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

/**
 * One page of the letter verification pop-up: headline, text, optional content and one button.
 */
@Composable
internal fun LetterVerificationPage(
    title: String,
    message: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    busy: Boolean = false,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // The button comes last and is not pinned to the bottom; spacedBy places it 24dp below the
    // content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Text(text = title, style = Cozy.typo.headlineLarge, color = Cozy.color.onSurface)
        // An empty message is still laid out as a child, so spacedBy still adds its gap;
        // EnterCodeFragment passes an empty one.
        Text(text = message, style = Cozy.typo.bodyMedium, color = Cozy.color.onSurface)
        content()
        // busy only switches the button to LOADING, and the click handler is passed unchanged;
        // LetterVerificationViewModel's runBusy ignores a call while another one runs.
        PrimaryButtonNova(
            text = buttonText,
            onClick = onButtonClick,
            state = if (busy) ButtonState.LOADING else ButtonState.NORMAL,
        )
    }
}

/**
 * A view for a page fragment that draws [content] in the app's theme.
 */
internal fun Fragment.pageView(content: @Composable () -> Unit) =
    ComposeView(requireContext()).apply {
        // requireContext above throws when the fragment is not attached, so pageView is meant for
        // onCreateView and later.
        setContent {
            CozyComponentsTheme {
                content()
            }
        }
    }
