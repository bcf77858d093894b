/*
 * Builds a ProfileAnnouncementViewModel from an AnnouncementRepository and a Logger. Both are
 * resolved from the Koin scope in that order, and each invoke creates a new view model.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.settings.profiles.ProfileAnnouncementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileAnnouncementViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val announcementRepository = scope.get<AnnouncementRepository>()
        // The logger is resolved after the repository, so a missing logger definition only shows
        // up once the repository lookup has succeeded.
        val logger = scope.get<Logger>()
        return ProfileAnnouncementViewModel(announcementRepository, logger)
    }
}
