package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.AddressLookupProvider
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import dx.a_2

/**
 * Needs only an AddressLookupProvider from scope. Every call of invoke constructs a fresh
 * ProvideAddressSuggestionUseCase.
 */
public class ProvideAddressSuggestionUseCaseFactory : (a_2, zw.a_2) -> ProvideAddressSuggestionUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): ProvideAddressSuggestionUseCase {
        return ProvideAddressSuggestionUseCase(
            addressLookupProvider = scope.b(AddressLookupProvider::class, null, null) as AddressLookupProvider,
        )
    }
}
