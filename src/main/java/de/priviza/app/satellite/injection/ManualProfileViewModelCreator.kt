package de.priviza.app.satellite.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.settings.profiles.ManualProfileViewModel
import dx.a_2

/**
 * Builds ManualProfileViewModel from six dependencies requested from scope by class. params is
 * never read.
 */
class ManualProfileViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    /**
     * Application is requested by Application::class, matching the settings and announcement
     * creators, not by Context::class.
     */
    override fun invoke(scope: a_2, params: zw.a_2) =
            ManualProfileViewModel(
                    application = scope.b(Application::class, null, null),
                    announcementRepository = scope.b(AnnouncementRepository::class, null, null),
                    ringtoneRepository = scope.b(RingtoneRepository::class, null, null),
                    profileRepository = scope.b(ProfileRepository::class, null, null),
                    trackingService = scope.b(TrackingService::class, null, null),
                    logger = scope.b(Logger::class, null, null)
            )
}
