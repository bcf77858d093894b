/*
 * Builds a ProvideAddressSuggestionUseCase for Koin around an AddressLookupProvider resolved from
 * the scope. The parameters argument is unused.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.AddressLookupProvider
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class ProvideAddressSuggestionUseCaseFactory : (Scope, ParametersHolder) -> ProvideAddressSuggestionUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProvideAddressSuggestionUseCase {
        // The provider is looked up with a null qualifier and null parameters, so get throws when
        // the scope lacks a plain AddressLookupProvider definition.
        return ProvideAddressSuggestionUseCase(
            addressLookupProvider = scope.get<AddressLookupProvider>(AddressLookupProvider::class, null, null),
        )
    }
}
