/*
 * Builds a BusinessUserPanelViewModel from the RemoteConfigDataSource bound in the Koin scope and
 * ignores the ParametersHolder. Its Function2<Scope, ParametersHolder, ViewModel> shape matches
 * Koin's Scope.(ParametersHolder) -> T definition lambda.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.userSwitch.panel.BusinessUserPanelViewModel
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BusinessUserPanelViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val remoteConfigDataSource = scope.get<RemoteConfigDataSource>()
        return BusinessUserPanelViewModel(remoteConfigDataSource)
    }
}
