/*
 * Client contract for the letter code flow: request a code, then verify one. Each call returns an
 * Exception on Left or Unit on Right.
 */
package de.priviza.app.satellite.core.domain.letterCodeVerification.contract

import functional.Either

interface LetterCodeVerificationClient {

    suspend fun requestVerificationCode(): Either<Exception, Unit>
    suspend fun verifyLetterCode(verificationCode: String): Either<Exception, Unit>
}
