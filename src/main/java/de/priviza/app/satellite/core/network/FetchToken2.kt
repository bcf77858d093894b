package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import dx.Scope

/**
 * Suspending, so callers must be in a coroutine; resolves the token source on every call.
 */
private suspend fun fetchToken2(factory: Scope) = factory.get<AuthenticationTokenDataSource>().getToken()
