/*
 * Turns each login command into UI feedback: every Error shows its string resource in the
 * snackbar.
 */
package de.priviza.app.satellite.app.onboarding.login

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class LoginUiCommandCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
)
    : FlowCollector<LoginUiCommand> {
        override suspend fun emit(value: LoginUiCommand) {
            // showSnackbar suspends until the snackbar is dismissed, so later commands wait.
            when (value) {
                is LoginUiCommand.Error -> snackbarHostState.showSnackbar(context.getString(value.message))
            }
        }
}
