/*
 * Builds an AddressLookupClient, resolving its one constructor argument from the Koin scope by the
 * expected type.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.registration.AddressLookupClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createAddressLookupClient(factory: Scope, parametersHolder: ParametersHolder) =
    AddressLookupClient(factory.get())
