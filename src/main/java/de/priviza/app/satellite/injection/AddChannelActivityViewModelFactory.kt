/*
 * Builds an AddChannelActivityViewModel for a Koin scope by resolving its AddChannelActivityState
 * from that scope. The ParametersHolder is ignored, so each call yields a new view model shaped
 * only by the scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.settings.submenus.business.create.AddChannelActivityState
import de.priviza.app.satellite.settings.submenus.business.create.AddChannelActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddChannelActivityViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val state = scope.get<AddChannelActivityState>()
        return AddChannelActivityViewModel(state)
    }
}
