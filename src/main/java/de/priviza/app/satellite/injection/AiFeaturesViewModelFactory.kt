package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.AiFeaturesViewModel
import de.priviza.app.satellite.core.domain.ai.usecase.GetAllAvvTargetsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AiFeaturesViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(viewModel: Scope, it: ParametersHolder): ViewModel {
        val trackingServiceObj = viewModel.get<TrackingService>()
        val gaatuc = viewModel.get<GetAllAvvTargetsUseCase>()
        val service = trackingServiceObj
        // Tracking service first, then the use case held in gaatuc, the same order in which they
        // are resolved above.
        return AiFeaturesViewModel(service, gaatuc)
    }
}
