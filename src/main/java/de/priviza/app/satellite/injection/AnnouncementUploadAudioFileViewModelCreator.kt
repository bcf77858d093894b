package de.priviza.app.satellite.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementUploadAudioFileViewModel
import dx.a_2

/**
 * Builds AnnouncementUploadAudioFileViewModel. It uses the same requests as
 * RecordAnnouncementViewModelCreator except AudioManager. params is never read.
 */
class AnnouncementUploadAudioFileViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    /**
     * Named arguments keep each value bound to its parameter even if the constructor's parameter
     * order changes.
     */
    override fun invoke(scope: a_2, params: zw.a_2) =
            AnnouncementUploadAudioFileViewModel(
                    application = scope.b(Application::class, null, null),
                    announcementRepository = scope.b(AnnouncementRepository::class, null, null),
                    defaultAnnouncementSettingsRepository = scope.b(DefaultAnnouncementSettingsRepository::class, null, null),
                    announcementUploadInteractor = scope.b(AnnouncementUploadInteractor::class, null, null),
                    audioPlayer = scope.b(SatelliteAudioPlayer::class, null, null),
                    trackingService = scope.b(TrackingService::class, null, null),
                    logger = scope.b(Logger::class, null, null)
            )
}
