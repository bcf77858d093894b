/*
 * Builds a DeferVerificationScreenViewModel whose only dependency is the TrackingService resolved
 * from the Koin scope. Parameters passed at request time are ignored, and each call constructs a
 * new instance.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.verification.DeferVerificationScreenViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeferVerificationScreenViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val trackingService = scope.get<TrackingService>()
        return DeferVerificationScreenViewModel(trackingService)
    }
}
