/*
 * Implements ChangeAddressClient by forwarding the address to ChangeAddressApi, logging the
 * response at debug level, and converting the ApiError side of the Either into an Exception with
 * mapLeftToException.
 */
package de.priviza.app.satellite.core.network.client.changeAddress

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.changeAddress.contract.ChangeAddressClient
import de.priviza.app.satellite.core.domain.onboarding.model.ChangeAddress
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either

internal class ChangeAddressClientImpl(
    private val logger: Logger,
    private val client: ChangeAddressApi
) : ChangeAddressClient {

    override suspend fun changeAddress(address: ChangeAddress): Either<Exception, Unit> {
        val response = client.moveAddress(address)
        // The whole Either is logged, success or error, before the error side is mapped.
        logger.d("Fetched Response: $response")
        return response.mapLeftToException()
    }
}
