/*
 * Builds a GetContactSortingSettingsUseCase for Koin, giving it the ContactsPreferencesDataSource
 * resolved from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.contacts.usecase.GetContactSortingSettingsUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetContactSortingSettingsSingle :
    Function2<Scope, ParametersHolder, GetContactSortingSettingsUseCase> {
    /**
     * Koin throws if the preferences data source has no definition in this scope.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetContactSortingSettingsUseCase = GetContactSortingSettingsUseCase(
        contactsPreferencesDataSource = scope.get<ContactsPreferencesDataSource>(),
    )
}
