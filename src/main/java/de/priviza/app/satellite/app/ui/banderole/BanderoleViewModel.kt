/*
 * Turns the use case's banderole type flow into a StateFlow that starts at null. The upstream
 * stays subscribed until five seconds after the last collector leaves, so short gaps such as
 * rotations don't restart it.
 */
package de.priviza.app.satellite.app.ui.banderole

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.account.usecase.GetCurrentBanderoleTypeUseCase
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.stateIn

class BanderoleViewModel(
    getCurrentBanderoleTypeUseCase: GetCurrentBanderoleTypeUseCase,
) : ViewModel() {
    val banderoleState = getCurrentBanderoleTypeUseCase.banderoleType.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5.seconds),
        null,
    )
}
