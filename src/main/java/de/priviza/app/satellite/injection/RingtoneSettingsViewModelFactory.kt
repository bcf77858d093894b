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
    override fun invoke(viewModel: Scope, it: ParametersHolder): ViewModel {
        val applicationObj = viewModel.get<Application>()
        val ringtoneRepositoryObj = viewModel.get<RingtoneRepository>()
        val userAccountInformationDataSourceObj = viewModel.get<UserAccountInformationDataSource>()
        // The concrete class DefaultReachabilityRepository is requested, so Koin must have it
        // declared or bound under that exact type.
        val repository = viewModel.get<DefaultReachabilityRepository>()
        val source = userAccountInformationDataSourceObj
        val repository1 = ringtoneRepositoryObj
        val application = applicationObj
        // Positional: repository1 is the ringtone repository, passed second; repository is the
        // reachability repository, passed last.
        return RingtoneSettingsViewModel(application, repository1, source, repository)
    }
}
