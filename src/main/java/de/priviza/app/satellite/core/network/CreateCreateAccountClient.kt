/*
 * Builds a CreateAccountClientImpl whose client Koin resolves from the given scope, with the type
 * inferred from the parameter.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.onboarding.CreateAccountClientImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createCreateAccountClient(factory: Scope, parameters: ParametersHolder) =
        CreateAccountClientImpl(
                client = factory.get()
        )
