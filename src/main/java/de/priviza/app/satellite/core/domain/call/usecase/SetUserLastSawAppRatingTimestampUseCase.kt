/*
 * Stores the current time in whole epoch seconds as the moment the rating dialog was last shown;
 * the rating check subtracts it from now to enforce its 122-day gap.
 */
package de.priviza.app.satellite.core.domain.call.usecase

import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import java.util.concurrent.TimeUnit

class SetUserLastSawAppRatingTimestampUseCase(
    private val appRatingInformationDataSource: AppRatingInformationDataSource,
) {
    suspend operator fun invoke() =
        appRatingInformationDataSource.setAppRatingDialogShownLastTimestamp(
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
        )
}
