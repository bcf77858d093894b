/*
 * Gates a destination on the Android beta feature toggle, which comes from a
 * FeatureToggleDataSource injected through Koin. While the toggle is false, the wrapped content is
 * never composed. Instead, a snackbar host is shown, a message appears after a short pause, and
 * navigation then returns to the settings overview.
 */
package de.priviza.app.satellite.app.settings.beta

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.DestinationWrapper

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.SettingsOverviewScreenDestination
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource

import kotlinx.coroutines.delay

import org.koin.compose.koinInject

/**
 * Shows the wrapped screen only to beta users; everyone else sees a snackbar
 * and is sent back to the settings overview.
 */
object BetaUserOnlyWrapper : DestinationWrapper {
    @Composable
    override fun <T> DestinationScope<T>.Wrap(screenContent: @Composable () -> Unit) {
        val featureToggleDataSource: FeatureToggleDataSource = koinInject()
        // The flow is a StateFlow, so its current value is available on the first composition
        // without waiting for an emission.
        val hasAndroidBeta by featureToggleDataSource.hasAndroidBeta.collectAsStateWithLifecycle()
        val context = LocalContext.current

        if (!hasAndroidBeta) {
            val snackBarHostState = remember { SnackbarHostState() }

            // The Unit key starts the effect once while this branch stays composed. If the toggle
            // turns true first, the branch leaves composition and the effect is cancelled before
            // it navigates.
            LaunchedEffect(Unit) {
                delay(500)
                snackBarHostState.showSnackbar(context.getString(R.string.user_is_not_in_beta))
                // This runs only after showSnackbar returns, which happens once the snackbar is
                // dismissed or its short default duration ends.
                navController.navigate(SettingsOverviewScreenDestination.route)
            }

            // Full width lets the snackbar align to the bottom centre of this box.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                SnackbarHost(
                    hostState = snackBarHostState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(16.dp),
                    snackbar = { snackbarData -> Snackbar(snackbarData) },
                )
            }
        } else {
            // Beta users get the destination unchanged, with no wrapper UI around it.
            screenContent()
        }
    }
}
