/*
 * Builds a FirebaseTokenFetcherClient. Its client comes from the Koin scope, and the type is
 * inferred from the constructor's client parameter.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.login.FirebaseTokenFetcherClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createFirebaseTokenFetcherClient(factory: Scope, parameters: ParametersHolder) =
        FirebaseTokenFetcherClient(
                client = factory.get()
        )
