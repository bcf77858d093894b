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

/**
 * Builds AdvancedSettingsScreenViewModel from the contacts preferences source, three ringtone use
 * cases and a ringtone player, all resolved by type.
 */
class AdvancedSettingsScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(viewModel: Scope, it: ParametersHolder): ViewModel {
        val contactsPreferencesDataSourceObj = viewModel.get<ContactsPreferencesDataSource>()
        val getAvailableRingtonesUseCaseObj = viewModel.get<GetAvailableRingtonesUseCase>()
        val getSelectedRingtoneUseCaseObj = viewModel.get<GetSelectedRingtoneUseCase>()
        val setRingtoneUseCaseObj = viewModel.get<SetRingtoneUseCase>()
        val player = viewModel.get<RingtonePlayer>()
        val sruc = setRingtoneUseCaseObj
        val gsruc = getSelectedRingtoneUseCaseObj
        val garuc = getAvailableRingtonesUseCaseObj
        val source = contactsPreferencesDataSourceObj
        // Order: contacts preferences, available ringtones, selected ringtone, set ringtone,
        // player. The aliases garuc, gsruc and sruc keep the lookup order above.
        return AdvancedSettingsScreenViewModel(source, garuc, gsruc, sruc, player)
    }
}
