package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationLetterUseCase
import dx.a_2

/**
 * Shares its client type with VerifyLetterCodeUseCaseFactory. Whether both use cases receive one
 * client instance is decided by scope.
 */
public class RequestVerificationLetterUseCaseFactory : (a_2, zw.a_2) -> RequestVerificationLetterUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): RequestVerificationLetterUseCase {
        return RequestVerificationLetterUseCase(
            client = scope.b(LetterCodeVerificationClient::class, null, null) as LetterCodeVerificationClient,
        )
    }
}
