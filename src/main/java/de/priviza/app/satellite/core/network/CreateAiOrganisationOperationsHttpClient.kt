/*
 * Builds an AiOrganisationOperationsHttpClient. Koin resolves its client from the scope, and the
 * parameter's declared type decides which definition it uses.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.ai.AiOrganisationOperationsHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createAiOrganisationOperationsHttpClient(factory: Scope, parameters: ParametersHolder) =
    AiOrganisationOperationsHttpClient(
        client = factory.get()
    )
