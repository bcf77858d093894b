/*
 * Builds a TimeBasedProfileViewModel from six dependencies out of the Koin scope: the Application,
 * the announcement and profile repositories, tracking, the ringtone repository and a logger. The
 * announcement and ringtone repositories are the same types that the profile announcement and
 * ringtone profile factories resolve. All three view models therefore draw on whatever the scope
 * binds for those types.
 */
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

class TimeBasedProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val application = scope.get<Application>()
        val announcementRepository = scope.get<AnnouncementRepository>()
        val profileRepository = scope.get<ProfileRepository>()
        val trackingService = scope.get<TrackingService>()
        val ringtoneRepository = scope.get<RingtoneRepository>()
        val logger = scope.get<Logger>()
        // Arguments are positional, in the order of the lookups above; the ringtone repository is
        // passed fifth.
        return TimeBasedProfileViewModel(application, announcementRepository, profileRepository, trackingService, ringtoneRepository, logger)
    }
}
