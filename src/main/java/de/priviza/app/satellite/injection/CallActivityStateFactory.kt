/*
 * Creates a CallActivityState, pulling the contact and call-state repositories, the rating
 * service, the main coroutine scope and a logger from the Koin scope by their inferred types.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.call.CallActivityState

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallActivityStateFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = CallActivityState(
        contactRepository = scope.get(),
        callRatingService = scope.get(),
        callStateRepository = scope.get(),
        mainScope = scope.get(),
        logger = scope.get()
    )
}
