/*
 * Wires AnnouncementUploadAudioFileViewModel from a Koin scope. invoke looks up its seven
 * collaborators by class and passes them to the constructor by name, producing a new ViewModel on
 * every call.
 */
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
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless, so one instance can serve any number of ViewModel requests.
 */
class AnnouncementUploadAudioFileViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Lookups run in the written order of the named arguments, and a type with no unqualified
     * definition makes Koin throw before the constructor runs. The settings repository is
     * requested as DefaultAnnouncementSettingsRepository, so it must be resolvable under that
     * class.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
            AnnouncementUploadAudioFileViewModel(
                    app = scope.get(Application::class, null, null),
                    announcementRepository = scope.get(AnnouncementRepository::class, null, null),
                    announcementSettingsRepository = scope.get(DefaultAnnouncementSettingsRepository::class, null, null),
                    announcementUploadInteractor = scope.get(AnnouncementUploadInteractor::class, null, null),
                    audioPlayer = scope.get(SatelliteAudioPlayer::class, null, null),
                    tracking = scope.get(TrackingService::class, null, null),
                    logger = scope.get(Logger::class, null, null)
            )
}
