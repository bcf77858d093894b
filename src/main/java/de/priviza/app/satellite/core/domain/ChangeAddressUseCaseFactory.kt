/*
 * Builds a ChangeAddressUseCase for Koin around the ChangeAddressClient resolved from the scope.
 * The parameters argument is unused.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.changeAddress.contract.ChangeAddressClient
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.ChangeAddressUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class ChangeAddressUseCaseFactory : (Scope, ParametersHolder) -> ChangeAddressUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangeAddressUseCase {
        // A null qualifier means only the unqualified ChangeAddressClient definition matches, and
        // get throws if there is none.
        return ChangeAddressUseCase(
            changeAddressClient = scope.get<ChangeAddressClient>(ChangeAddressClient::class, null, null),
        )
    }
}
