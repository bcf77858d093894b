package de.priviza.app.satellite.core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import kotlinx.coroutines.awaitCancellation

/**
 * Disables the soft keyboard for anything under it in the compose layout tree.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DisableSoftKeyboard(
    disable: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Keyed on disable so toggling it builds a new interceptor with the current value; unkeyed,
    // the first value would stick.
    val interceptor = remember(disable) {
        object : PlatformTextInputInterceptor {
            /**
             * Nothing as the return type holds because neither branch returns normally.
             */
            override suspend fun interceptStartInputMethod(
                session: PlatformTextInputMethodRequest,
                block: PlatformTextInputSession,
            ): Nothing =
                // When disabled, suspend until cancelled so no input method is ever started
                if (disable) awaitCancellation() else block.startInputMethod(session)
        }
    }
    // Interception covers only text input started inside content.
    InterceptPlatformTextInput(interceptor, content)
}
