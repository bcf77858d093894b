/*
 * Creates TelephonySettingsViewModel, the widest of these wirings, by resolving eleven
 * collaborators from a Koin scope. They are the application, the settings and account sources, the
 * announcement, ringtone, profile and reachability repositories, callable functions, the audio
 * player and the logger. Each invoke yields a new ViewModel, and the creator keeps nothing between
 * calls.
 */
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
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Fits Koin's (Scope, ParametersHolder) -> ViewModel definition type, so it can be registered like
 * a lambda.
 */
class TelephonySettingsViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Two repositories are requested by their concrete classes,
     * DefaultAnnouncementSettingsRepository and DefaultReachabilityRepository, so the scope needs
     * definitions resolvable under exactly those classes. Lookups run in argument order, and the
     * first missing type makes Koin throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = TelephonySettingsViewModel(
            app = scope.get(Application::class, null, null),
            appSettingsRepository = scope.get(AppSettingsRepository::class, null, null),
            userAccountInformationDataSource = scope.get(UserAccountInformationDataSource::class, null, null),
            announcementRepository = scope.get(AnnouncementRepository::class, null, null),
            announcementSettingsRepository = scope.get(DefaultAnnouncementSettingsRepository::class, null, null),
            ringtoneRepository = scope.get(RingtoneRepository::class, null, null),
            profileRepository = scope.get(ProfileRepository::class, null, null),
            callableFunctions = scope.get(CallableFunctions::class, null, null),
            defaultReachabilityRepository = scope.get(DefaultReachabilityRepository::class, null, null),
            satelliteAudioPlayer = scope.get(SatelliteAudioPlayer::class, null, null),
            logger = scope.get(Logger::class, null, null)
    )
}
