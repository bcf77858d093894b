/*
 * Builds an AdvancedSettingsScreenViewModel from a Koin scope. A contacts preferences source,
 * three ringtone use cases and a ringtone player are resolved in turn and handed to the
 * constructor in that order. Each call to invoke yields a new instance.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.design.AdvancedSettingsScreenViewModel
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePlayer
import de.priviza.app.satellite.core.domain.ringtone.usecase.GetAvailableRingtonesUseCase
import de.priviza.app.satellite.core.domain.ringtone.usecase.GetSelectedRingtoneUseCase
import de.priviza.app.satellite.core.domain.ringtone.usecase.SetRingtoneUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdvancedSettingsScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val contactsPreferencesDataSource = scope.get<ContactsPreferencesDataSource>()
        val getAvailableRingtonesUseCase = scope.get<GetAvailableRingtonesUseCase>()
        val getSelectedRingtoneUseCase = scope.get<GetSelectedRingtoneUseCase>()
        val setRingtoneUseCase = scope.get<SetRingtoneUseCase>()
        // The player is looked up by its contract type RingtonePlayer, so the view model gets
        // whichever implementation the scope binds to that type.
        val player = scope.get<RingtonePlayer>()
        // Order: contacts preferences, available ringtones, selected ringtone, set ringtone,
        // player, the order of the lookups above.
        return AdvancedSettingsScreenViewModel(contactsPreferencesDataSource, getAvailableRingtonesUseCase, getSelectedRingtoneUseCase, setRingtoneUseCase, player)
    }
}
