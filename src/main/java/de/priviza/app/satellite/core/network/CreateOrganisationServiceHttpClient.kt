/*
 * Builds an OrganisationServiceHttpClient with a logger and a client. Both come from the Koin
 * scope, each resolved by the type of the named parameter.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.organisation.OrganisationServiceHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createOrganisationServiceHttpClient(factory: Scope, parametersHolder: ParametersHolder) =
        OrganisationServiceHttpClient(
                logger = factory.get(),
                client = factory.get()
        )
