/*
 * Turns each emission of supported integrations into a sorted set, ordered by a comparator built
 * from the configured popular integrations.
 */
package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.integrationComparator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.SortedSet

class GetIntegrationConfigurationsUseCase(
    getAllSupportedIntegrationsUseCase: GetAllSupportedIntegrationsUseCase,
    internal val configurationDataSource: ConfigurationDataSource,
) {

    val integrations: Flow<SortedSet<IntegrationConfiguration>> =
        getAllSupportedIntegrationsUseCase.integrations.map {
            // popularIntegrations is read again for each emission, so the order follows its
            // current value; any two entries the comparator ranks equal are kept only once.
            it.toSortedSet(integrationComparator(configurationDataSource.popularIntegrations))
        }
}
