/*
 * Guards the porting screens behind the user's entitlement to start number porting. The
 * entitlement flow is collected with the lifecycle. While it is loading nothing is drawn. A true
 * value renders the wrapped screen, and a false or missing value sends the user to the account
 * screen.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.DestinationWrapper
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToStartNumberPortingUseCase
import org.koin.compose.koinInject

object PortingScreenWrapper : DestinationWrapper {
    @Composable
    override fun <T> DestinationScope<T>.Wrap(
        screenContent: @Composable () -> Unit,
    ) {
        val userIsEntitledToStartNumberPortingUseCase =
            koinInject<UserIsEntitledToStartNumberPortingUseCase>()

        when (
            val state = userIsEntitledToStartNumberPortingUseCase.portingAvailable
                .collectAsStateWithLifecycle()
                .value
        ) {
            LoadingState.Loading -> {
                // do nothing, wait until loading is done
            }
            is LoadingState.Present -> when (state.value) {
                true -> screenContent.invoke()
                // Navigation runs in a LaunchedEffect keyed on Unit, so it happens once outside
                // composition instead of on every recomposition.
                false -> LaunchedEffect(Unit) { destinationsNavigator.navigate(AccountScreenDestination) }
            }
            LoadingState.NotPresent -> {
                LaunchedEffect(Unit) { destinationsNavigator.navigate(AccountScreenDestination) }
            }
        }
    }
}
