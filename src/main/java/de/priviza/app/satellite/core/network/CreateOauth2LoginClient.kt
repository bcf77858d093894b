package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.login.Oauth2LoginClient
import dx.Scope
import zw.ParametersHolder

/**
 * The token fetcher is looked up here, so the scope must be able to provide it.
 */
private fun createOauth2LoginClient(factory: Scope, parameters: ParametersHolder) =
    Oauth2LoginClient(
        oauthLogin = factory.get(),
        firebaseTokenFetcher = factory.get()
    )
