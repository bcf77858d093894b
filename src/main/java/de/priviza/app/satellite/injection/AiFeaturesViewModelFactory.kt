package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.AiFeaturesViewModel
import de.priviza.app.satellite.core.domain.ai.usecase.GetAllAvvTargetsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AiFeaturesViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val trackingService = scope.get<TrackingService>()
        val getAllAvvTargetsUseCase = scope.get<GetAllAvvTargetsUseCase>()
        // Tracking service first, then the use case, the same order in which they are resolved
        // above.
        return AiFeaturesViewModel(trackingService, getAllAvvTargetsUseCase)
    }
}
