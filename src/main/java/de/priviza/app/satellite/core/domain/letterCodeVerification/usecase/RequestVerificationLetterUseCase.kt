/*
 * Requests a verification letter and turns the client's Either into a RequestVerificationCodeState
 * by reading the failure's message text.
 */
package de.priviza.app.satellite.core.domain.letterCodeVerification.usecase

import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import functional.Either

class RequestVerificationLetterUseCase(private val letterCodeVerificationClient: LetterCodeVerificationClient) {

    suspend fun requestVerificationLetter(): RequestVerificationCodeState {
        return when (val result = letterCodeVerificationClient.requestVerificationCode()) {
            is Either.Left -> when {
                // Classification matches substrings of the exception message, so a message
                // containing "code: 409" gives InvalidCode. 409 is checked before 401, so it wins
                // if both appear. A null message or any other text falls to Error.
                result.value.message?.contains("code: 409") == true -> RequestVerificationCodeState.InvalidCode
                result.value.message?.contains("code: 401") == true -> RequestVerificationCodeState.Unauthorized
                else -> RequestVerificationCodeState.Error
            }
            is Either.Right -> RequestVerificationCodeState.Success
        }
    }
}
