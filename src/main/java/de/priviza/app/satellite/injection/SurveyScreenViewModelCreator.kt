/*
 * Builds SurveyScreenViewModel for Koin, handing it the survey data source, the onboarding state
 * repository and the tracking service, all resolved from the scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.onboarding.survey.SurveyScreenViewModel
import de.priviza.app.satellite.core.domain.survey.contract.SurveyDataSource
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class SurveyScreenViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * All three lookups are unqualified. If the scope lacks any of these types, Koin throws and no
     * ViewModel is returned.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = SurveyScreenViewModel(
            surveyDataSource = scope.get(SurveyDataSource::class, null, null),
            onboardingStateRepository = scope.get(OnboardingStateRepository::class, null, null),
            tracking = scope.get(TrackingService::class, null, null)
    )

}
