/*
 * Filters the current integration configurations by display name. stateIn with
 * SharingStarted.Eagerly starts collecting in applicationScope as soon as the class is built.
 * Until the first emission, the value is an empty set, so search finds nothing.
 */
package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import java.util.SortedSet

class FindIntegrationsUseCase(
    getIntegrationConfigurationsUseCase: GetIntegrationConfigurationsUseCase,
    applicationScope: CoroutineScope,
    private val logger: Logger,
) {
    private val sortedIntegrationConfigurations = getIntegrationConfigurationsUseCase.integrations
        .stateIn(applicationScope, SharingStarted.Eagerly, setOf())

    fun search(query: String): SortedSet<IntegrationConfiguration> {
        val integrationState = sortedIntegrationConfigurations.value
        // An empty query matches every configuration.
        val filteredIntegrations = integrationState.filter { it.displayName.contains(query, ignoreCase = true) }
        logger.d("FindIntegrationsUseCase result: $filteredIntegrations")
        // The sorted set compares by displayName alone, so two configurations with the same
        // display name collapse into one entry.
        return filteredIntegrations.toSortedSet(compareBy { it.displayName })
    }
}
