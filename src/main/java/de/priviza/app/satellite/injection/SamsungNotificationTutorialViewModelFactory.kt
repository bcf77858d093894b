/*
 * Builds a SamsungNotificationTutorialViewModel for Koin from a logger, a journal, the
 * ShouldShowSamsungNotificationTutorialUseCase and the tracking service, each resolved in the
 * given scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.onboarding.permission.SamsungNotificationTutorialViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.installation.usecase.ShouldShowSamsungNotificationTutorialUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class SamsungNotificationTutorialViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * params is ignored. Each of the four collaborators comes from the scope's unqualified
     * definition of its class, and a missing one makes the call fail.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // All lookups run top to bottom before the constructor runs, and the named arguments keep
        // each one matched to the right parameter.
        return SamsungNotificationTutorialViewModel(
            logger = scope.get(Logger::class, null, null),
            journal = scope.get(Journal::class, null, null),
            shouldShowSamsungNotificationTutorialUseCase = scope.get(ShouldShowSamsungNotificationTutorialUseCase::class, null, null),
            trackingService = scope.get(TrackingService::class, null, null),
        )
    }
}
