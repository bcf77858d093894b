package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.ai.AiOrganisationOperationsHttpClient
import dx.Scope
import zw.ParametersHolder

/**
 * A single named dependency, looked up from the scope on each call.
 */
private fun createAiOrganisationOperationsHttpClient(factory: Scope, parameters: ParametersHolder) =
    AiOrganisationOperationsHttpClient(
        aiOrganisationOperationsApi = factory.get()
    )
