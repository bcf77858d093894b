/*
 * Koin factory function for GroupEventsByCallerIdOrContactUseCase, whose constructor takes no
 * arguments.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.event.usecase.GroupEventsByCallerIdOrContactUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GroupEventsByCallerIdOrContactUseCaseFactory : Function2<Scope, ParametersHolder, GroupEventsByCallerIdOrContactUseCase> {

    /**
     * Nothing is resolved from the scope, so each call simply returns a new instance.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GroupEventsByCallerIdOrContactUseCase = GroupEventsByCallerIdOrContactUseCase()
}
