/*
 * Submits a user-entered letter code and maps the client's Either to a VerifyLetterCodeState,
 * classifying failures by their message text.
 */
package de.priviza.app.satellite.core.domain.letterCodeVerification.usecase

import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import functional.Either

class VerifyLetterCodeUseCase(private val letterCodeVerificationClient: LetterCodeVerificationClient) {

    suspend fun verifyCode(verificationCode: String): VerifyLetterCodeState {
        // The code is passed on unchanged; no trimming or format check happens here.
        return when (val result = letterCodeVerificationClient.verifyLetterCode(verificationCode)) {
            is Either.Left -> when {
                // A message containing "code: 409" yields InvalidCode and one containing "code:
                // 401" yields Unauthorized. 409 wins if both appear, and a null message gives
                // Error.
                result.value.message?.contains("code: 409") == true -> VerifyLetterCodeState.InvalidCode
                result.value.message?.contains("code: 401") == true -> VerifyLetterCodeState.Unauthorized
                else -> VerifyLetterCodeState.Error
            }
            is Either.Right -> VerifyLetterCodeState.Success
        }
    }
}
