package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.changeAddress.contract.ChangeAddressClient
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.ChangeAddressUseCase
import dx.a_2

/**
 * Built only from a ChangeAddressClient. Each invoke returns a new ChangeAddressUseCase instance.
 */
public class ChangeAddressUseCaseFactory : (a_2, zw.a_2) -> ChangeAddressUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): ChangeAddressUseCase {
        return ChangeAddressUseCase(
            client = scope.b(ChangeAddressClient::class, null, null) as ChangeAddressClient,
        )
    }
}
