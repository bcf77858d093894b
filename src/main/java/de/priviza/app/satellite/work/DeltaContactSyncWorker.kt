package de.priviza.app.satellite.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.c_2
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.model.FetchIntegrationContactsDeltaUseCaseError
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.usecase.DeltaContactSyncUseCase
import de.priviza.app.satellite.notification.Notifier
import du.g_2
import java.util.concurrent.TimeUnit
import rv.inject
import s8.a_2
import s8.d0_2
import s8.d_2
import s8.i_2
import s8.v_2
import s8.x_2

/**
 * Reads the integration name and two timestamps from input data written by createWorkRequest, then
 * runs one delta sync for that integration.
 */
class DeltaContactSyncWorker(
    context: Context,
    private val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), rv.a_2 {

    private val notifier: Notifier by inject()
    private val deltaContactSyncUseCase: DeltaContactSyncUseCase by inject()
    private val logger: Logger by inject()
    /**
     * Used only to start the full contact sync after a delta that can't be applied.
     */
    private val workManager: WorkManager by inject()

    override suspend fun doWork(): c_2.a_2 {
        val integrationName = workerParams.d().e(INTEGRATION_NAME_KEY)
        // -1 is the default when a key is absent, so -1 counts as "not set" and can't be a real
        // timestamp.
        val localModificationTimestamp = workerParams.d().d(
            LOCAL_VERSION_TIMESTAMP_KEY,
            LOCAL_VERSION_ERROR,
        )
        val remoteModificationTimestamp = workerParams.d().d(
            REMOTE_VERSION_TIMESTAMP_KEY,
            REMOTE_VERSION_ERROR,
        )

        // Missing input can't appear on a later attempt, so this path never asks for a retry.
        if (integrationName == null ||
            localModificationTimestamp == LOCAL_VERSION_ERROR ||
            remoteModificationTimestamp == REMOTE_VERSION_ERROR
        ) {
            logger.e(
                "DeltaContactSyncWorker: finished worker with Failure because integrationName was null or " +
                    "localVersionTimestamp or remoteVersionTimestamp was not set, Attempt: ${runAttemptCount + 1}",
            )
            return c_2.a_2.a()
        }

        val validIntegrationName = IntegrationName(integrationName)

        logger.i("DeltaContactSyncWorker: starting worker for integration $validIntegrationName. Attempt: ${runAttemptCount + 1}")
        val result =
            deltaContactSyncUseCase.sync(
                validIntegrationName,
                localModificationTimestamp,
                remoteModificationTimestamp,
            )
        // result.c() is read only when result.b() is true; otherwise the run is logged as Success.
        if (!result.b()) {
            logger.i("DeltaContactSyncWorker: finished worker for integration $validIntegrationName with Success. Attempt: ${runAttemptCount + 1}")
            return c_2.a_2.c()
        }
        val useCaseError = result.c()
        // Both branches below end the run. The first queues a full sync and drops to the final
        // return without retrying. The second retries until the limit.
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
                // runAttemptCount starts at 0, which is why the logs add 1. Attempts 1 to 3 take
                // the else branch, and the 4th attempt (count 3) stops.
                return if (runAttemptCount >= MAX_RETRIES) {
                    logger.w(
                        "DeltaContactSyncWorker: finished worker for integration $validIntegrationName with Failure. " +
                            "Attempt: ${runAttemptCount + 1} and MAX_RETRIES reached.",
                    )
                    c_2.a_2.a()
                } else {
                    c_2.a_2.b()
                }
            }
        }
        // Reached only after the full sync has been queued.
        return c_2.a_2.a()
    }

    // Notification ID of the ongoing integration sync.
    override suspend fun getForegroundInfo(): i_2 =
        i_2(
            2034985,
            notifier.buildIntegrationSyncIsOngoingNotification(),
        )

    companion object {
        private const val MAX_RETRIES = 3
        private const val LOCAL_VERSION_ERROR = -1L
        private const val REMOTE_VERSION_ERROR = -1L
        private const val INTEGRATION_NAME_KEY = "integrationName"
        private const val LOCAL_VERSION_TIMESTAMP_KEY = "localVersionTimestamp"
        private const val REMOTE_VERSION_TIMESTAMP_KEY = "remoteVersionTimestamp"

        // These keys must match the ones doWork reads. A mismatch ends every run at the input
        // check.
        fun createWorkRequest(
            integrationName: IntegrationName,
            localVersionTimestamp: g_2,
            remoteVersionTimestamp: g_2,
        ): x_2 {
            return x_2.a_2(DeltaContactSyncWorker::class.java)
                .j(
                    s8.d_2.a_2()
                        .b(v_2.CONNECTED)
                        .a(),
                )
                .i(a_2.EXPONENTIAL, 10, TimeUnit.SECONDS)
                .k(d0_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .n(
                    androidx.work.b_2
                        .a_2()
                        .g(INTEGRATION_NAME_KEY, integrationName.value)
                        .f(LOCAL_VERSION_TIMESTAMP_KEY, localVersionTimestamp.u())
                        .f(REMOTE_VERSION_TIMESTAMP_KEY, remoteVersionTimestamp.u())
                        .a(),
                )
                .b()
        }
    }
}
