/*
 * Stores metadata for a call that just ended, using the system clock at invocation as its end
 * time. It must run as soon as the call ends, because the rating check allows only 20 seconds
 * after this timestamp.
 */
package de.priviza.app.satellite.core.domain.call.usecase

import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.model.CallMetadata

class SetLastCallMetadataUseCase(
    private val lastCallMetadataDataSource: LastCallMetadataDataSource,
) {
    suspend operator fun invoke(callDurationInSeconds: Int) = lastCallMetadataDataSource
        .setLastCallMetadata(
            CallMetadata(
                callEndedTimestampInMillis = System.currentTimeMillis(),
                durationInSeconds = callDurationInSeconds,
            ),
        )
}
