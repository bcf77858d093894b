/*
 * Builds an AddChannelActivityState for Koin. Its single use-case dependency is resolved from the
 * given scope, and the parameters are ignored.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.settings.submenus.business.create.AddChannelActivityState
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class AddChannelActivityStateFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddChannelActivityState =
        AddChannelActivityState(
            createOrganisationChannelUseCase = scope.get()
        )
}
