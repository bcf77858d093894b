package de.priviza.app.satellite.injection

import android.content.Context
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementTextToSpeechTextRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementTextToSpeechViewModel
import dx.a_2

/**
 * Builds AnnouncementTextToSpeechViewModel. params is never read, and each dependency is requested
 * from scope by class.
 */
class AnnouncementTextToSpeechViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    /**
     * context is requested by Context::class, not Application::class as in the other announcement
     * creators, so this lookup uses a different key. textRepository is needed only here.
     */
    override fun invoke(scope: a_2, params: zw.a_2) =
            AnnouncementTextToSpeechViewModel(
                    callableFunctions = scope.b(CallableFunctions::class, null, null),
                    context = scope.b(Context::class, null, null),
                    announcementRepository = scope.b(AnnouncementRepository::class, null, null),
                    defaultAnnouncementSettingsRepository = scope.b(DefaultAnnouncementSettingsRepository::class, null, null),
                    announcementUploadInteractor = scope.b(AnnouncementUploadInteractor::class, null, null),
                    audioPlayer = scope.b(SatelliteAudioPlayer::class, null, null),
                    trackingService = scope.b(TrackingService::class, null, null),
                    textRepository = scope.b(AnnouncementTextToSpeechTextRepository::class, null, null),
                    logger = scope.b(Logger::class, null, null)
            )

}
