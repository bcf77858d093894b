/*
 * Builds a VerifyLetterCodeUseCase for Koin around a LetterCodeVerificationClient resolved from
 * the scope, and ignores the parameters argument.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class VerifyLetterCodeUseCaseFactory : (Scope, ParametersHolder) -> VerifyLetterCodeUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VerifyLetterCodeUseCase {
        // Resolution uses no qualifier and no parameters, so get throws if no unqualified
        // LetterCodeVerificationClient definition exists.
        return VerifyLetterCodeUseCase(
            letterCodeVerificationClient = scope.get<LetterCodeVerificationClient>(LetterCodeVerificationClient::class, null, null),
        )
    }
}
