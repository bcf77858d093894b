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
    override fun invoke(viewModel: Scope, it: ParametersHolder): ViewModel {
        val subscriptionDataSourceObj = viewModel.get<SubscriptionDataSource>()
        val configurationDataSourceObj = viewModel.get<ConfigurationDataSource>()
        val satelliteAudioPlayerObj = viewModel.get<SatelliteAudioPlayer>()
        val loggerObj = viewModel.get<Logger>()
        val service = viewModel.get<TrackingService>()
        val logger = loggerObj
        val player = satelliteAudioPlayerObj
        val source = configurationDataSourceObj
        val source1 = subscriptionDataSourceObj
        // Positional order differs from the names: source1 is the subscription source, passed
        // first; source is the configuration source, passed second. The player, logger and
        // tracking service follow.
        return BotcastListItemViewModel(source1, source, player, logger, service)
    }
}
