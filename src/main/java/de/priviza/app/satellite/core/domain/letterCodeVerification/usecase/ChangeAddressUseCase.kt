/*
 * Sends an address change and reduces the client's Either result to a two-valued state.
 */
package de.priviza.app.satellite.core.domain.letterCodeVerification.usecase

import de.priviza.app.satellite.core.domain.changeAddress.contract.ChangeAddressClient
import de.priviza.app.satellite.core.domain.onboarding.model.Address
import de.priviza.app.satellite.core.domain.onboarding.model.toChangeAddressDto
import functional.Either

class ChangeAddressUseCase(private val changeAddressClient: ChangeAddressClient) {

    suspend fun changeAddress(address: Address): ChangeAddressState {
        // The address is converted to the client's DTO first. Any Left becomes Error whatever its
        // exception, so the failure detail is dropped here.
        return when (changeAddressClient.changeAddress(address.toChangeAddressDto())) {
            is Either.Left -> ChangeAddressState.Error
            is Either.Right -> ChangeAddressState.Success
        }
    }
}
