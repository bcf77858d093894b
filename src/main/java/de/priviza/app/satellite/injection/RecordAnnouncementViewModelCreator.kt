/*
 * Assembles RecordAnnouncementViewModel from a Koin scope for each new instance. It resolves the
 * application, the AudioManager, the announcement repositories, the upload interactor, the audio
 * player, tracking and logging.
 */
package de.priviza.app.satellite.injection

import android.app.Application
import android.media.AudioManager
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.settings.announcement.wizard.RecordAnnouncementViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Holds no state, so Koin may call invoke once for each ViewModel it needs.
 */
class RecordAnnouncementViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * AudioManager comes from the scope rather than from the Application's system services, so the
     * scope must define it. The settings repository is requested as
     * DefaultAnnouncementSettingsRepository and needs a definition resolvable under that class.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
            RecordAnnouncementViewModel(
                    app = scope.get(Application::class, null, null),
                    audioManager = scope.get(AudioManager::class, null, null),
                    announcementRepository = scope.get(AnnouncementRepository::class, null, null),
                    announcementSettingsRepository = scope.get(DefaultAnnouncementSettingsRepository::class, null, null),
                    announcementUploadInteractor = scope.get(AnnouncementUploadInteractor::class, null, null),
                    satelliteAudioPlayer = scope.get(SatelliteAudioPlayer::class, null, null),
                    tracking = scope.get(TrackingService::class, null, null),
                    logger = scope.get(Logger::class, null, null)
            )
}
