/*
 * Builds an Oauth2LoginClient from two scope lookups, oauth and tokenFetcher. Koin throws if
 * either type lacks a definition.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.login.Oauth2LoginClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createOauth2LoginClient(factory: Scope, parameters: ParametersHolder) =
    Oauth2LoginClient(
        oauth = factory.get(),
        tokenFetcher = factory.get()
    )
