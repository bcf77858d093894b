package de.priviza.app.satellite.app.settings.telephony.profiles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.DestinationWrapper
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import org.koin.compose.koinInject

/**
 * Shows the wrapped screen only to Plus or Light accounts and sends every other account to the
 * Plus booking screen.
 */
object PlusOrLightAccountUserOnlyWrapper : DestinationWrapper {
    @Composable
    override fun <T> DestinationScope<T>.Wrap(screenContent: @Composable () -> Unit) {
        val userAccountInformationDataSource: UserAccountInformationDataSource = koinInject()
        // The null initial value keeps the wrapper blank until the flow emits the first account
        // state.
        val accountState by userAccountInformationDataSource.accountState.collectAsState(initial = null)
        // Nothing is shown until the account state is known
        val isPlusOrLightAccount = accountState?.let { it == AccountState.PLUS } ?: return

        if (!isPlusOrLightAccount) {
            // Navigation runs once in an effect, so the booking screen is opened instead of the
            // content, never alongside it.
            LaunchedEffect(Unit) {
                destinationsNavigator.navigate(PlusBookingScreenDestination())
            }
        } else {
            screenContent()
        }
    }
}
