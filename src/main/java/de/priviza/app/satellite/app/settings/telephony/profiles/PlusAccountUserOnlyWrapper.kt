/*
 * Gates a destination on the account state, which is read from a Koin-injected data source as
 * Compose state. Nothing renders until the state emits. Plus accounts then see the wrapped screen,
 * and other accounts are redirected once to Plus booking.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.DestinationWrapper
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import org.koin.compose.koinInject

object PlusAccountUserOnlyWrapper : DestinationWrapper {
    // Shows the screen only to Plus accounts; other accounts are sent to the Plus booking screen.
    @Composable
    override fun <T> DestinationScope<T>.Wrap(screenContent: @Composable () -> Unit) {
        val userAccountInformationDataSource = koinInject<UserAccountInformationDataSource>()
        val accountState = userAccountInformationDataSource.accountState.collectAsState(null).value
        // Null means no state has arrived yet, since collectAsState starts at null; returning
        // early shows neither the content nor the redirect until it does.
        val isPlusAccount = accountState?.let { it == AccountState.PLUS } ?: return

        if (isPlusAccount) {
            screenContent()
        } else {
            // Keyed on Unit so the navigation fires once while this branch stays composed, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                destinationsNavigator.navigate(PlusBookingScreenDestination())
            }
        }
    }
}
