/*
 * Builds a BotcastListItemViewModel from five dependencies resolved out of the Koin scope: the
 * subscription and configuration sources, the audio player, a logger and the tracking service.
 * invoke resolves them in that order and passes them by position, returning a new view model on
 * each call.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.account.BotcastListItemViewModel
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BotcastListItemViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val subscriptionDataSource = scope.get<SubscriptionDataSource>()
        val configurationDataSource = scope.get<ConfigurationDataSource>()
        // SatelliteAudioPlayer is requested by its concrete class, so the scope needs a definition
        // registered under that exact type.
        val satelliteAudioPlayer = scope.get<SatelliteAudioPlayer>()
        val logger = scope.get<Logger>()
        val trackingService = scope.get<TrackingService>()
        // Positional: the subscription source first, the configuration source second; the
        // player, logger and tracking service follow.
        return BotcastListItemViewModel(subscriptionDataSource, configurationDataSource, satelliteAudioPlayer, logger, trackingService)
    }
}
