/*
 * Builds a LineSelectionBottomSheetViewModel from the GetChannelsForLineSelectUseCase bound in the
 * Koin scope. The same use case type also feeds DialViewModelFactory, and the ParametersHolder is
 * ignored here.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.dialpad.LineSelectionBottomSheetViewModel
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForLineSelectUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LineSelectionBottomSheetViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val channelsForLineSelectUseCase = scope.get<GetChannelsForLineSelectUseCase>()
        return LineSelectionBottomSheetViewModel(channelsForLineSelectUseCase)
    }
}
