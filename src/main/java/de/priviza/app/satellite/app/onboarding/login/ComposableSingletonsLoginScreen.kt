/*
 * Keeps the login screen's composable lambdas as values of one object, so each is created once and
 * can be passed wherever a slot lambda is expected. The snackbar lambda turns SnackbarData into
 * the app's SnackBar, taking only the message from the data and the title and button label from
 * string resources. Two preview lambdas each stack SmoothWobbleBackground under login content in a
 * Box, where later children draw on top of earlier ones.
 */
package de.priviza.app.satellite.app.onboarding.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.SnackBar
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.Icon

internal object ComposableSingletonsLoginScreenKt {
    // Error snackbar; its action button performs the snackbar's action
    internal val errorSnackBar: @Composable (SnackbarData) -> Unit = { snackState ->
        SnackBar(
            title = stringResource(R.string.error_occurred_snackbar_title),
            text = snackState.visuals.message,
            subtitle = stringResource(R.string.ok),
            onClick = snackState::performAction
        )
    }

    // Content of the priviza login button: logo followed by the label
    internal val privizaButtonContent: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painterResource(R.drawable.ic_priviza))
            // A 16 dp gap separates the logo from the label in the row.
            Spacer(Modifier.size(16.dp))
            Text(
                text = stringResource(R.string.login_priviza_button_label),
                color = Cozy.color.onSurface
            )
        }
    }

    internal val loginScreenContentPreview: @Composable ColumnScope.() -> Unit = {
        Box {
            // Declared first so the login content that follows it in the Box draws over the
            // background.
            SmoothWobbleBackground()
            LoginScreenContent()
        }
    }

    internal val privizaLoginPreview: @Composable ColumnScope.() -> Unit = {
        Box {
            SmoothWobbleBackground()
            // Two empty lambdas fill PrivizaLogin's callback parameters, so interacting with the
            // preview does nothing.
            PrivizaLogin(LoginState.None, {}, {})
        }
    }
}
