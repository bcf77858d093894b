/*
 * Holds two reusable composable lambdas: one draws a 16 dp vertical spacer, and the other draws
 * that same spacer inside CozyComponentsTheme.
 */
package de.priviza.app.satellite.app.settings.telephony

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

object ComposableSingletonsTelephonySettingsScreen {
    private var verticalSpacer: @Composable () -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
    /**
     * Calls the private spacer lambda so both lambdas share one spacer definition.
     */
    internal var themedVerticalSpacer: @Composable () -> Unit = {
        CozyComponentsTheme {
            verticalSpacer()
        }
    }
}
