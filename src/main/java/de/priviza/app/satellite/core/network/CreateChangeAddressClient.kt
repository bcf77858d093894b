package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.changeAddress.ChangeAddressClientImpl
import dx.Scope
import zw.ParametersHolder

/**
 * Builds the concrete implementation, with logger and API both looked up from the scope.
 */
private fun createChangeAddressClient(factory: Scope, parametersHolder: ParametersHolder) =
        ChangeAddressClientImpl(
                logger = factory.get(),
                changeAddressApi = factory.get()
        )
