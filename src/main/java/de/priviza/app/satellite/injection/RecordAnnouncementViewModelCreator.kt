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
import dx.a_2

/**
 * Builds RecordAnnouncementViewModel. Its requests match
 * AnnouncementUploadAudioFileViewModelCreator's, plus AudioManager, which is requested by class
 * like the rest.
 */
class RecordAnnouncementViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    /**
     * Arguments are passed by name, so reordering these lines or the constructor's parameters
     * cannot bind a value to the wrong parameter.
     */
    override fun invoke(scope: a_2, params: zw.a_2) =
            RecordAnnouncementViewModel(
                    application = scope.b(Application::class, null, null),
                    audioManager = scope.b(AudioManager::class, null, null),
                    announcementRepository = scope.b(AnnouncementRepository::class, null, null),
                    defaultAnnouncementSettingsRepository = scope.b(DefaultAnnouncementSettingsRepository::class, null, null),
                    announcementUploadInteractor = scope.b(AnnouncementUploadInteractor::class, null, null),
                    audioPlayer = scope.b(SatelliteAudioPlayer::class, null, null),
                    trackingService = scope.b(TrackingService::class, null, null),
                    logger = scope.b(Logger::class, null, null)
            )
}
