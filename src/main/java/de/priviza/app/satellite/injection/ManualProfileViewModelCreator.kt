/*
 * Supplies Koin with ManualProfileViewModel instances. On each invocation it resolves the
 * application, the announcement, ringtone and profile repositories, tracking and logging from the
 * scope.
 */
package de.priviza.app.satellite.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.settings.profiles.ManualProfileViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Has no fields, so repeated calls share nothing beyond the objects the scope itself returns.
 */
class ManualProfileViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Because the arguments are named, their written order is also the order in which the scope is
     * queried. A type without an unqualified definition stops construction with a Koin error.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
            ManualProfileViewModel(
                    app = scope.get(Application::class, null, null),
                    announcementRepository = scope.get(AnnouncementRepository::class, null, null),
                    ringtoneRepository = scope.get(RingtoneRepository::class, null, null),
                    profileRepository = scope.get(ProfileRepository::class, null, null),
                    tracking = scope.get(TrackingService::class, null, null),
                    logger = scope.get(Logger::class, null, null)
            )
}
