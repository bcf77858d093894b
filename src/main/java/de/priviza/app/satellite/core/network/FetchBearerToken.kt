/*
 * Gets AuthenticationTokenDataSource from the Koin scope and suspends until its getToken() result
 * is returned.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import org.koin.core.scope.Scope

internal suspend fun fetchBearerToken(factory: Scope) = factory.get<AuthenticationTokenDataSource>().getToken()
