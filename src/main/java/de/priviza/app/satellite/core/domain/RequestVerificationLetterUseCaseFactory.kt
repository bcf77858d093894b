/*
 * Builds a RequestVerificationLetterUseCase for Koin around a LetterCodeVerificationClient
 * resolved from the scope. The parameters argument is unused.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationLetterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class RequestVerificationLetterUseCaseFactory : (Scope, ParametersHolder) -> RequestVerificationLetterUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestVerificationLetterUseCase {
        // VerifyLetterCodeUseCaseFactory resolves the same client type the same way, so both use
        // cases receive whatever instance the scope returns for that type.
        return RequestVerificationLetterUseCase(
            letterCodeVerificationClient = scope.get<LetterCodeVerificationClient>(LetterCodeVerificationClient::class, null, null),
        )
    }
}
