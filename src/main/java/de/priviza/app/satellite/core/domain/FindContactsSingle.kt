/*
 * Builds a FindContactsUseCase for Koin from a contact repository and a second use case that
 * supplies sorting settings.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.contacts.usecase.FindContactsUseCase
import de.priviza.app.satellite.core.domain.contacts.usecase.GetContactSortingSettingsUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class FindContactsSingle : Function2<Scope, ParametersHolder, FindContactsUseCase> {
    /**
     * The return type is inferred as FindContactsUseCase; the scope must also be able to produce
     * GetContactSortingSettingsUseCase, which in turn needs its own dependencies resolved.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder) = FindContactsUseCase(
        contactRepository = scope.get<ContactRepository>(),
        getContactSortingSettingsUseCase = scope.get<GetContactSortingSettingsUseCase>(),
    )
}
