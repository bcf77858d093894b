/*
 * Builds an AppRatingState by resolving each of its four constructor dependencies from the Koin
 * scope by inferred type; the parameters holder is ignored, so callers pass nothing.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.main.AppRatingState

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppRatingStateFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppRatingState {
        return AppRatingState(
            askUserForAppRatingUseCase = scope.get(),
            setUserLastSawAppRatingTimestampUseCase = scope.get(),
            trackingService = scope.get(),
            logger = scope.get(),
        )
    }


}
