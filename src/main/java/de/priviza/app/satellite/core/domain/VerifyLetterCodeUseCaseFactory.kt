package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeUseCase
import dx.a_2

/**
 * Takes the same LetterCodeVerificationClient type that RequestVerificationLetterUseCaseFactory
 * takes. Only the client comes from scope.
 */
public class VerifyLetterCodeUseCaseFactory : (a_2, zw.a_2) -> VerifyLetterCodeUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): VerifyLetterCodeUseCase {
        return VerifyLetterCodeUseCase(
            client = scope.b(LetterCodeVerificationClient::class, null, null) as LetterCodeVerificationClient,
        )
    }
}
