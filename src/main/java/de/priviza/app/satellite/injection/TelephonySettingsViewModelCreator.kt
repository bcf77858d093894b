package de.priviza.app.satellite.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.telephony.TelephonySettingsViewModel
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.repository.AppSettingsRepository
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import dx.a_2

/**
 * Builds TelephonySettingsViewModel from eleven dependencies requested from scope by class. params
 * is never read.
 */
class TelephonySettingsViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    /**
     * reachabilityRepository is requested by the concrete DefaultReachabilityRepository class
     * rather than by an interface. Renaming that class or putting it behind a contract means
     * changing this request too.
     */
    override fun invoke(scope: a_2, params: zw.a_2) = TelephonySettingsViewModel(
            application = scope.b(Application::class, null, null),
            appSettingsRepository = scope.b(AppSettingsRepository::class, null, null),
            userAccountInformationDataSource = scope.b(UserAccountInformationDataSource::class, null, null),
            announcementRepository = scope.b(AnnouncementRepository::class, null, null),
            defaultAnnouncementSettingsRepository = scope.b(DefaultAnnouncementSettingsRepository::class, null, null),
            ringtoneRepository = scope.b(RingtoneRepository::class, null, null),
            profileRepository = scope.b(ProfileRepository::class, null, null),
            callableFunctions = scope.b(CallableFunctions::class, null, null),
            reachabilityRepository = scope.b(DefaultReachabilityRepository::class, null, null),
            audioPlayer = scope.b(SatelliteAudioPlayer::class, null, null),
            logger = scope.b(Logger::class, null, null)
    )
}
