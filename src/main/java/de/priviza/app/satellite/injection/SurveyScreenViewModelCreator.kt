package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.onboarding.survey.SurveyScreenViewModel
import de.priviza.app.satellite.core.domain.survey.contract.SurveyDataSource
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import dx.a_2

/**
 * Builds SurveyScreenViewModel. params is never read, so every dependency is requested from scope
 * by its class, with null for the other two arguments.
 */
class SurveyScreenViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    override fun invoke(scope: a_2, params: zw.a_2) = SurveyScreenViewModel(
            surveyDataSource = scope.b(SurveyDataSource::class, null, null),
            onboardingStateRepository = scope.b(OnboardingStateRepository::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null)
    )

}
