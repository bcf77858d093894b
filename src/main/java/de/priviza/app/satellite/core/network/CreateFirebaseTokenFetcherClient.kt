package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.login.FirebaseTokenFetcherClient
import dx.Scope
import zw.ParametersHolder

/**
 * The endpoint's type comes from the constructor parameter it fills.
 */
private fun createFirebaseTokenFetcherClient(factory: Scope, parameters: ParametersHolder) =
        FirebaseTokenFetcherClient(
                firebaseTokenRestEndpoint = factory.get()
        )
