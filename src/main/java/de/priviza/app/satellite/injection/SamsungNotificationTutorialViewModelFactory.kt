package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.onboarding.permission.SamsungNotificationTutorialViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.installation.usecase.ShouldShowSamsungNotificationTutorialUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

/**
 * @suppress
 */
class SamsungNotificationTutorialViewModelFactory :
    Function2<dx.a_2, zw.a_2, ViewModel> {
    /**
     * Every dependency comes from scope, and params is ignored.
     */
    override fun invoke(scope: dx.a_2, params: zw.a_2): ViewModel {
        // Named arguments tie each lookup to its parameter, so reordering these lines cannot swap
        // two dependencies.
        return SamsungNotificationTutorialViewModel(
            logger = scope.b(Logger::class, null, null),
            journal = scope.b(Journal::class, null, null),
            shouldShowSamsungNotificationTutorialUseCase = scope.b(ShouldShowSamsungNotificationTutorialUseCase::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null),
        )
    }
}
