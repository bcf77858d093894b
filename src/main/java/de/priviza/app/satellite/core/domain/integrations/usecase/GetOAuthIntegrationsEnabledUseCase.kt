package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether integrations based on OAuth should be enabled for this user on this device.
 *
 * The logic is:
 * One of the two toggle flags must be on.
 * Either the user flag for integrations or the remote configuration flag
 * oAuthIntegrationsEnabled must be on.
 */
class GetOAuthIntegrationsEnabledUseCase(
    private val remoteConfigurationDataSource: ConfigurationDataSource,
    featureToggleDataSource: FeatureToggleDataSource,
) {
    /**
     * The remote flag is read only when the user toggle emits, so a remote change alone emits
     * nothing; with the toggle on, it is not read at all.
     */
    private val enabled: Flow<Boolean> = featureToggleDataSource.hasIntegrations.map {
        it || remoteConfigurationDataSource.areOAuthIntegrationsEnabled
    }

    operator fun invoke(): Flow<Boolean> = enabled
}
