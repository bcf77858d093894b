/*
 * Builds a ProfileListViewModel from the Android Application, a profile repository, the callable
 * functions client and the tracking service. All four are taken from the Koin scope in the order
 * they are passed.
 */
package de.priviza.app.satellite.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.telephony.profiles.ProfileListViewModel
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.profile.ProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileListViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The Application must be available from the scope as a definition of that type. Without
        // one, this first lookup throws and nothing else is resolved.
        val application = scope.get<Application>()
        val profileRepository = scope.get<ProfileRepository>()
        val callableFunctions = scope.get<CallableFunctions>()
        val trackingService = scope.get<TrackingService>()
        return ProfileListViewModel(application, profileRepository, callableFunctions, trackingService)
    }
}
