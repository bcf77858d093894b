/*
 * Runs one full contact sync for a named integration as background work, retrying on failure and
 * giving up after a fixed number of retries. createWorkRequest puts the integration name into the
 * request's input data, and doWork reads it back under the same key before calling the sync use
 * case. The sync result and WorkManager's runAttemptCount together decide whether the run
 * succeeds, retries or fails. On final failure the failure use case is called once.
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
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.usecase.FullContactSyncFailureUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.FullContactSyncUseCase
import de.priviza.app.satellite.notification.Notifier
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FullContactSyncWorker(
  context: Context,
  private val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams),
  KoinComponent {

  private val notifier: Notifier by inject()
  private val fullContactSyncUseCase: FullContactSyncUseCase by inject()
  private val fullContactSyncFailureUseCase: FullContactSyncFailureUseCase by inject()
  private val logger: Logger by inject()

  /**
   * WorkManager asks for this when the expedited request has to run as a foreground service, so
   * the ongoing-sync notification is shown during the sync.
   */
  override suspend fun getForegroundInfo(): ForegroundInfo = ForegroundInfo(
    2034985,
    notifier.buildIntegrationSyncIsOngoingNotification(),
  )

  override suspend fun doWork(): Result {
    // Missing input data cannot be fixed by retrying, so this returns failure at once and skips
    // the failure use case.
    val integrationName = workerParams.inputData.getString(INTEGRATION_NAME_KEY)
      ?.let { IntegrationName(it) }
      ?: run {
        logger.e("FullContactSyncWorker: finished worker with Failure because integrationName was null. Attempt: ${runAttemptCount + 1}")
        return Result.failure()
      }
    logger.i("FullContactSyncWorker: starting worker for integration ${integrationName.value}. Attempt: ${runAttemptCount + 1}")

    val successful = fullContactSyncUseCase.sync(integrationName)

    // runAttemptCount starts at 0. With MAX_RETRIES 3, failed runs 1 to 3 return retry, and a
    // fourth failed run (count 3) ends the work for good.
    if (!successful && runAttemptCount >= MAX_RETRIES) {
      logger.e("FullContactSyncWorker: finished worker for integration ${integrationName.value} with Failure. Attempt: ${runAttemptCount + 1} and MAX_RETRIES reached.")
      fullContactSyncFailureUseCase.handleFailure(integrationName)
      return Result.failure()
    }

    if (!successful) {
      logger.w("FullContactSyncWorker: finished worker for integration ${integrationName.value} with Retry. Attempt: ${runAttemptCount + 1}")
      return Result.retry()
    }

    logger.i("FullContactSyncWorker: finished worker of integration $integrationName with Success. Attempt: ${runAttemptCount + 1}")
    return Result.success()
  }

  companion object {
    private const val MAX_RETRIES = 3

    private const val INTEGRATION_NAME_KEY = "integrationName"

    /**
     * Needs a connected network and backs off exponentially from 10 seconds, so retries wait about
     * 10, 20 and then 40 seconds. It runs expedited while quota allows and as normal work
     * otherwise.
     */
    fun createWorkRequest(integrationName: IntegrationName): OneTimeWorkRequest =
      OneTimeWorkRequestBuilder<FullContactSyncWorker>()
        .setConstraints(
          Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build(),
        )
        .setBackoffCriteria(
          BackoffPolicy.EXPONENTIAL,
          10,
          TimeUnit.SECONDS,
        )
        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        .setInputData(
          Data.Builder()
            .putString(INTEGRATION_NAME_KEY, integrationName.value)
            .build(),
        )
        .build()
  }
}
