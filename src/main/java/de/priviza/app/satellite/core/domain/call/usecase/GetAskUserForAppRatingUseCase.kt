/*
 * Decides whether to prompt the user to rate the app, re-evaluating each time the last call's
 * metadata or the last-shown timestamp emits. Each evaluation checks, in order: the remote config
 * switch, whether call data exists, how recently the call ended, how long it lasted, and how many
 * days have passed since the dialog was last shown. The first failing check logs a reason and
 * yields false; true comes only when every check passes.
 */
package de.priviza.app.satellite.core.domain.call.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.model.CallMetadata
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetAskUserForAppRatingUseCase(
    private val lastCallMetadataDataSource: LastCallMetadataDataSource,
    private val appRatingInformationDataSource: AppRatingInformationDataSource,
    private val configurationDataSource: ConfigurationDataSource,
    private val clockProvider: ClockProvider,
    private val logger: Logger,
) {
    operator fun invoke(): Flow<Boolean> = combine(
        lastCallMetadataDataSource.lastCallMetadata,
        appRatingInformationDataSource.appRatingDialogShownLastTimestampInSeconds,
    ) { callMetadata: CallMetadata?, timestampAlreadyRatedInSecondsOrNull: Long? ->
        if (!configurationDataSource.isAppRatingEnabled) {
            logger.d("App Rating not shown: disabled in remote config.")
            return@combine false
        }

        if (callMetadata == null) {
            logger.d("No information of last call available. Wont ask user for rating.")
            return@combine false
        }

        val ellapsedTimeSinceCallEndedInMillis =
            clockProvider.currentTimeMillis() - callMetadata.callEndedTimestampInMillis
        // Seconds are truncated. Example: the call ended at 1,000,000 ms and now is 1,025,000 ms,
        // so 25 s have elapsed, which is over 20 and yields false. An elapsed 20,999 ms counts as
        // 20 s and passes.
        if (TimeUnit.MILLISECONDS.toSeconds(ellapsedTimeSinceCallEndedInMillis) > MAXIMUM_TIME_BETWEEN_CALL_END_AND_RATING_IN_SECONDS) {
            logger.d("App Rating not shown: more than $MAXIMUM_TIME_BETWEEN_CALL_END_AND_RATING_IN_SECONDS seconds elapsed.")
            return@combine false
        }

        // Exactly 300 seconds passes this check; 299 fails.
        if (callMetadata.durationInSeconds < MINIMUM_CALL_DURATION_IN_SECONDS) {
            logger.d("App Rating not shown: call duration less than $MINIMUM_CALL_DURATION_IN_SECONDS.")
            return@combine false
        }

        // A null timestamp becomes 0, so the elapsed time is the whole epoch time and the day
        // check passes when the dialog was never shown.
        val ellapsedTimeSinceLastRatingInSeconds =
            TimeUnit.MILLISECONDS.toSeconds(clockProvider.currentTimeMillis()) -
                (timestampAlreadyRatedInSecondsOrNull ?: 0L)
        // toDays truncates, so 121.9 days counts as 121 and fails, while 122 passes.
        if (TimeUnit.SECONDS.toDays(ellapsedTimeSinceLastRatingInSeconds) <
            MINIMUM_TIME_BETWEEN_RATING_IN_DAYS
        ) {
            logger.d("App Rating not shown: last app rating was shown less than $MINIMUM_TIME_BETWEEN_RATING_IN_DAYS days ago.")
            return@combine false
        }

        logger.d("App Rating should be shown.")
        true
    }

    companion object {
        const val MINIMUM_TIME_BETWEEN_RATING_IN_DAYS = 122
        const val MINIMUM_CALL_DURATION_IN_SECONDS = 300
        const val MAXIMUM_TIME_BETWEEN_CALL_END_AND_RATING_IN_SECONDS = 20
    }
}
