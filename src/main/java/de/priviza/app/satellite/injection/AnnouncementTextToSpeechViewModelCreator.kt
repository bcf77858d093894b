/*
 * Builds an AnnouncementTextToSpeechViewModel for Koin by pulling each of its nine constructor
 * dependencies out of the scope that invoke receives. The creator holds no state, so every call
 * resolves all dependencies again and returns a fresh ViewModel.
 */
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
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Implements Koin's definition function type directly, so an instance can be registered wherever a
 * (Scope, ParametersHolder) -> ViewModel lambda is expected.
 */
class AnnouncementTextToSpeechViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Each scope.get passes no qualifier and no parameters, so it matches the default definition
     * for that class and makes Koin throw if none exists. The application context is requested as
     * Context here, while the sibling creators ask for Application.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
            AnnouncementTextToSpeechViewModel(
                    callableFunctions = scope.get(CallableFunctions::class, null, null),
                    applicationContext = scope.get(Context::class, null, null),
                    announcementRepository = scope.get(AnnouncementRepository::class, null, null),
                    announcementSettingsRepository = scope.get(DefaultAnnouncementSettingsRepository::class, null, null),
                    announcementUploadInteractor = scope.get(AnnouncementUploadInteractor::class, null, null),
                    satelliteAudioPlayer = scope.get(SatelliteAudioPlayer::class, null, null),
                    tracking = scope.get(TrackingService::class, null, null),
                    announcementTextToSpeechTextRepository = scope.get(AnnouncementTextToSpeechTextRepository::class, null, null),
                    logger = scope.get(Logger::class, null, null)
            )

}
