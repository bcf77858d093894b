/*
 * Builds a ChangeAddressClientImpl, taking its logger and its client from the Koin scope.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.changeAddress.ChangeAddressClientImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Each get() call infers its requested type from the named parameter it fills.
 */
private fun createChangeAddressClient(factory: Scope, parametersHolder: ParametersHolder) =
        ChangeAddressClientImpl(
                logger = factory.get(),
                client = factory.get()
        )
