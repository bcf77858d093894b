/*
 * Runs an incremental contact sync for one integration as WorkManager background work.
 * createWorkRequest packs the integration name and both version timestamps, as epoch milliseconds,
 * into the request's input data. doWork reads them back, rejects the run if any is missing, and
 * passes them to DeltaContactSyncUseCase. The use case's error decides the outcome: a count
 * mismatch or too many changes hands off to a full contact sync, and an unspecified error is
 * retried. Notifier, use case, logger and WorkManager are injected by Koin.
 */
package de.priviza.app.satellite.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.model.FetchIntegrationContactsDeltaUseCaseError
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.usecase.DeltaContactSyncUseCase
import de.priviza.app.satellite.notification.Notifier
import functional.Either
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Instant
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps workerParams as a property because doWork reads its inputData, and KoinComponent lets the
 * fields below use by inject().
 */
class DeltaContactSyncWorker(
    context: Context,
    private val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), KoinComponent {

    private val notifier: Notifier by inject()
    private val deltaContactSyncUseCase: DeltaContactSyncUseCase by inject()
    private val logger: Logger by inject()
    private val workManager: WorkManager by inject()

    /**
     * Returns success, failure or retry. Every log shows runAttemptCount + 1, so the first run
     * logs Attempt: 1.
     */
    override suspend fun doWork(): Result {
        val integrationName = workerParams.inputData.getString(INTEGRATION_NAME_KEY)
        val localModificationTimestamp = workerParams.inputData.getLong(
            LOCAL_VERSION_TIMESTAMP_KEY,
            LOCAL_VERSION_ERROR,
        )
        val remoteModificationTimestamp = workerParams.inputData.getLong(
            REMOTE_VERSION_TIMESTAMP_KEY,
            REMOTE_VERSION_ERROR,
        )

        // The -1 defaults double as "not set" markers, so a stored timestamp of exactly -1 ms also
        // counts as missing, and the run fails without retry.
        if (integrationName == null ||
            localModificationTimestamp == LOCAL_VERSION_ERROR ||
            remoteModificationTimestamp == REMOTE_VERSION_ERROR
        ) {
            logger.e(
                "DeltaContactSyncWorker: finished worker with Failure because integrationName was null or " +
                    "localVersionTimestamp or remoteVersionTimestamp was not set, Attempt: ${runAttemptCount + 1}",
            )
            return Result.failure()
        }

        val validIntegrationName = IntegrationName(integrationName)

        logger.i("DeltaContactSyncWorker: starting worker for integration $validIntegrationName. Attempt: ${runAttemptCount + 1}")
        val result =
            deltaContactSyncUseCase.sync(
                validIntegrationName,
                localModificationTimestamp,
                remoteModificationTimestamp,
            )
        // The error is read only when the result is an error; otherwise the run is logged as Success.
        if (result !is Either.Left) {
            logger.i("DeltaContactSyncWorker: finished worker for integration $validIntegrationName with Success. Attempt: ${runAttemptCount + 1}")
            return Result.success()
        }
        // After the check above this is smart-cast to Either.Left, so value is the use case's
        // error.
        val useCaseError = result.value
        when (useCaseError) {
            FetchIntegrationContactsDeltaUseCaseError.LOCAL_AND_REMOTE_CONTACT_COUNT_MISMATCH,
            FetchIntegrationContactsDeltaUseCaseError.TOO_MANY_CHANGES,
            -> {
                logger.e(
                    "DeltaContactSyncWorker: finished worker for integration $validIntegrationName with Failure. " +
                        "Attempt: ${runAttemptCount + 1} and error: $useCaseError",
                )
                // The delta can't be applied, so fall back to a full sync.
                workManager.runFullContactSync(validIntegrationName)
            }
            FetchIntegrationContactsDeltaUseCaseError.UNSPECIFIED_ERROR -> {
                logger.w(
                    "DeltaContactSyncWorker: finished worker for integration $validIntegrationName with Retry. " +
                        "Attempt: ${runAttemptCount + 1} and error: $useCaseError",
                )
                // runAttemptCount starts at 0, so attempts 0, 1 and 2 return retry and the run
                // with count 3 fails. That allows at most four runs per request, spaced by the
                // exponential backoff set in createWorkRequest.
                return if (runAttemptCount >= MAX_RETRIES) {
                    logger.w(
                        "DeltaContactSyncWorker: finished worker for integration $validIntegrationName with Failure. " +
                            "Attempt: ${runAttemptCount + 1} and MAX_RETRIES reached.",
                    )
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
        }
        // Reached only after the full-sync branch, so the delta run is reported as failed even
        // though a full sync was started.
        return Result.failure()
    }

    // Notification ID of the ongoing integration sync.
    override suspend fun getForegroundInfo(): ForegroundInfo =
        ForegroundInfo(
            2034985,
            notifier.buildIntegrationSyncIsOngoingNotification(),
        )

    companion object {
        // Highest runAttemptCount that still returns retry, because the check uses >=.
        private const val MAX_RETRIES = 3
        // getLong returns this when the key is absent, and createWorkRequest also writes it for a
        // null local timestamp.
        private const val LOCAL_VERSION_ERROR = -1L
        private const val REMOTE_VERSION_ERROR = -1L
        private const val INTEGRATION_NAME_KEY = "integrationName"
        private const val LOCAL_VERSION_TIMESTAMP_KEY = "localVersionTimestamp"
        private const val REMOTE_VERSION_TIMESTAMP_KEY = "remoteVersionTimestamp"

        // Builds the only input shape doWork accepts. A null localVersionTimestamp is stored as
        // LOCAL_VERSION_ERROR, so that request fails at once in doWork.
        fun createWorkRequest(
            integrationName: IntegrationName,
            localVersionTimestamp: Instant?,
            remoteVersionTimestamp: Instant,
        ): OneTimeWorkRequest {
            // The request runs only with a network connection and retries with exponential backoff
            // starting at 10 seconds. It asks for expedited execution but runs as normal work once
            // the expedited quota is used up.
            return OneTimeWorkRequest.Builder(DeltaContactSyncWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(
                    Data.Builder()
                        .putString(INTEGRATION_NAME_KEY, integrationName.value)
                        .putLong(LOCAL_VERSION_TIMESTAMP_KEY, localVersionTimestamp?.toEpochMilliseconds() ?: LOCAL_VERSION_ERROR)
                        .putLong(REMOTE_VERSION_TIMESTAMP_KEY, remoteVersionTimestamp.toEpochMilliseconds())
                        .build(),
                )
                .build()
        }
    }
}
