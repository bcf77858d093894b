package de.priviza.app.satellite.core.network.client.letterCodeVerification

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import de.priviza.app.satellite.core.network.common.mapLeftToException

import error.ApiError
import functional.Either

class VerifyCodeLetterClientImpl(
        private val logger: Logger,
        private val client: VerifyCodeLetterApi) :
        LetterCodeVerificationClient {

    /**
     * Logs the raw response at debug level. mapLeftToException then turns the ApiError side into an
     * Exception, as the return type requires.
     */
    override suspend fun requestVerificationCode(): Either<Exception, Unit> {
        val response = client.requestCode()
        logger.d("Fetched Response: $response")

        return response.mapLeftToException()
    }

    /**
     * Follows the same flow as requestVerificationCode. The code string is sent unchanged.
     */
    override suspend fun verifyLetterCode(verificationCode: String): Either<Exception, Unit> {
        val response = client.verifyCode(verificationCode)
        logger.d("Fetched Response: $response")

        return response.mapLeftToException()
    }
}
