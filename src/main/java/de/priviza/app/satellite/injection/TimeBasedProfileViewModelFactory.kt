package de.priviza.app.satellite.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.settings.profiles.TimeBasedProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Same function type as a Koin definition, Scope.(ParametersHolder) -> ViewModel, so an instance
 * can serve as one; every call builds a new TimeBasedProfileViewModel.
 */
class TimeBasedProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(viewModel: Scope, it: ParametersHolder): ViewModel {
        val applicationObj = viewModel.get<Application>()
        val announcementRepositoryObj = viewModel.get<AnnouncementRepository>()
        val profileRepositoryObj = viewModel.get<ProfileRepository>()
        val trackingServiceObj = viewModel.get<TrackingService>()
        val ringtoneRepositoryObj = viewModel.get<RingtoneRepository>()
        val logger = viewModel.get<Logger>()
        val repository = ringtoneRepositoryObj
        val service = trackingServiceObj
        val repository1 = profileRepositoryObj
        val repository2 = announcementRepositoryObj
        val application = applicationObj
        // Arguments are positional: repository2 is the announcement repository, repository1 the
        // profile repository, and repository the ringtone repository, passed fifth.
        return TimeBasedProfileViewModel(application, repository2, repository1, service, repository, logger)
    }
}
