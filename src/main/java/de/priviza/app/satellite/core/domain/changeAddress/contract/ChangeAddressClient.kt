/*
 * Suspending contract for submitting a ChangeAddress, returning either an Exception or Unit.
 */
package de.priviza.app.satellite.core.domain.changeAddress.contract

import de.priviza.app.satellite.core.domain.onboarding.model.ChangeAddress
import functional.Either

public interface ChangeAddressClient {
    public suspend fun changeAddress(address: ChangeAddress): Either<Exception, Unit>
}
