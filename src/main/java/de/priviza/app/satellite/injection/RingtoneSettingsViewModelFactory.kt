/*
 * Builds a RingtoneSettingsViewModel from the Application, a ringtone repository, the user account
 * information source and a reachability repository. Each is resolved from the Koin scope and
 * passed in the same order, and each invoke makes a new instance.
 */
package de.priviza.app.satellite.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.telephony.ringtone.RingtoneSettingsViewModel
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RingtoneSettingsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val application = scope.get<Application>()
        val ringtoneRepository = scope.get<RingtoneRepository>()
        // This is the third constructor argument, between the two repositories; the positional
        // note below covers only the ringtone and reachability slots.
        val userAccountInformationDataSource = scope.get<UserAccountInformationDataSource>()
        val reachabilityRepository = scope.get<DefaultReachabilityRepository>()
        // Positional: the ringtone repository is passed second, the reachability repository last.
        return RingtoneSettingsViewModel(application, ringtoneRepository, userAccountInformationDataSource, reachabilityRepository)
    }
}
