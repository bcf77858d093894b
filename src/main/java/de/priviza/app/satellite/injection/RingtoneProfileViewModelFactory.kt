/*
 * Builds a RingtoneProfileViewModel from a RingtoneRepository and a DefaultReachabilityRepository
 * taken from the Koin scope, with the ringtone repository passed first.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.settings.profiles.RingtoneProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RingtoneProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ringtoneRepository = scope.get<RingtoneRepository>()
        // This is requested by the concrete DefaultReachabilityRepository class, so the scope must
        // bind that exact type, not only an interface it may implement.
        val reachabilityRepository = scope.get<DefaultReachabilityRepository>()
        return RingtoneProfileViewModel(ringtoneRepository, reachabilityRepository)
    }
}
