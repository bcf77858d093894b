/*
 * Builds a DialViewModel from a telephony interactor, three channel use cases, the last-called
 * number source and a logger, all resolved from the Koin scope. The ParametersHolder is ignored.
 * The arguments are passed positionally in the order the constructor declares.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.dialpad.DialViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.LastCalledPhoneNumberDataSource
import de.priviza.app.satellite.core.domain.channel.usecase.CanSelectChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForLineSelectUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.telephony.TelephonyInteractor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val voipInteractor = scope.get<TelephonyInteractor>()
        val defaultChannelUseCase = scope.get<GetDefaultChannelUseCase>()
        val canSelectDefaultChannelUseCase = scope.get<CanSelectChannelUseCase>()
        val channelsForLineSelectUseCase = scope.get<GetChannelsForLineSelectUseCase>()
        val lastCalledPhoneNumberDataSource = scope.get<LastCalledPhoneNumberDataSource>()
        val logger = scope.get<Logger>()
        // The arguments are positional, so their order here must track the constructor's parameter
        // list. The channel use cases go in as default first, then can-select, then line-select.
        return DialViewModel(
            voipInteractor,
            defaultChannelUseCase,
            canSelectDefaultChannelUseCase,
            channelsForLineSelectUseCase,
            lastCalledPhoneNumberDataSource,
            logger
        )
    }
}
