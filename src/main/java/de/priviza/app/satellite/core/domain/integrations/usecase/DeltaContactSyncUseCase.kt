/*
 * Applies an incremental contact change set from a remote integration to local storage, then
 * records the new sync version. sync wraps fetch, which resolves the local integration id and asks
 * the service client for changes since the local version timestamp. It then upserts changed
 * contacts and deletes removed ones concurrently. Only when the local contact count afterwards
 * equals the remote total does it advance the stored sync state to the remote version timestamp. A
 * mismatch, a too-many-changes answer or a failure returns a Left and leaves the sync state
 * unchanged.
 */
package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.domain.integrations.contract.IntegrationServiceClient
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationContactDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationStateDataSource
import de.priviza.app.satellite.core.domain.integrations.model.DeltaContactsError
import de.priviza.app.satellite.core.domain.integrations.model.FetchIntegrationContactsDeltaUseCaseError
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import kotlinx.datetime.Instant
import functional.Either
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class DeltaContactSyncUseCase(
    private val localIntegrationStateDataSource: LocalIntegrationStateDataSource,
    private val localIntegrationContactDataSource: LocalIntegrationContactDataSource,
    private val integrationServiceClient: IntegrationServiceClient,
    private val localeProvider: LocaleProvider,
    private val logger: Logger,
) {
    /**
     * Runs inside coroutineScope, so the two launched write jobs are children of this call. If
     * either throws, the scope cancels the other and rethrows, and sync then catches the
     * exception.
     */
    private suspend fun fetch(
        integrationName: IntegrationName,
        localVersionTimestamp: Long,
        remoteVersionTimestamp: Long,
    ): Either<FetchIntegrationContactsDeltaUseCaseError, Unit> = coroutineScope {
        // Without a locally stored sync state for the integration there is no id to write contacts
        // under, so this returns UNSPECIFIED_ERROR before any network call.
        val integrationId =
            localIntegrationStateDataSource.getIntegrationSyncStateByName(integrationName)?.id?.value
                ?: return@coroutineScope Either.Left(FetchIntegrationContactsDeltaUseCaseError.UNSPECIFIED_ERROR)
        logger.d(
            "DeltaContactSyncUseCase: found integrationId $integrationId for integration $integrationName"
        )

        logger.d(
            "DeltaContactSyncUseCase: fetching contacts delta from integration $integrationName"
        )
        // The request passes the local version timestamp, so the service is asked only for changes
        // after the version this device last stored.
        return@coroutineScope when (
            val result =
                integrationServiceClient.getContactsDeltaFromIntegration(
                    integrationName,
                    localVersionTimestamp,
                    localeProvider.locale,
                )
        ) {
            is Either.Left -> when (val error = result.value) {
                is DeltaContactsError.Failure -> {
                    logger.e(
                        error.exception,
                        "Failed to fetch contacts delta from integration $integrationName"
                    )

                    return@coroutineScope Either.Left(FetchIntegrationContactsDeltaUseCaseError.UNSPECIFIED_ERROR)
                }

                // TOO_MANY_CHANGES is returned as its own error so the caller can tell it apart
                // from a generic failure.
                DeltaContactsError.TooManyChanges -> {
                    return@coroutineScope Either.Left(FetchIntegrationContactsDeltaUseCaseError.TOO_MANY_CHANGES)
                }
            }

            is Either.Right -> {
                logger.d(
                    "DeltaContactSyncUseCase: fetched contacts delta from integration $integrationName"
                )
                // Destructures the delta result by position: changed contacts, then the remote
                // total count, then deleted contacts.
                val (newOrUpdatedContacts, totalContactCount, deletedContacts) = result.value

                logger.d(
                    "DeltaContactSyncUseCase: fetched ${newOrUpdatedContacts.size} new or updated contacts and ${deletedContacts.size} deleted contacts from integration $integrationName. The total size of contacts is $totalContactCount."
                )

                // Upsert and delete run as parallel child coroutines. The two joins below make
                // both finish before the count check, because counting earlier could see a
                // partially written state.
                val upsertJob = launch {
                    logger.d(
                        "DeltaContactSyncUseCase: upserting new or updated contacts and deleting deleted contacts from integration $integrationName"
                    )

                    localIntegrationContactDataSource.upsertAll(
                        integrationId,
                        newOrUpdatedContacts,
                    )

                    logger.d(
                        "DeltaContactSyncUseCase: upserted new or updated contacts from integration $integrationName"
                    )
                }

                val deleteJob = launch {
                    logger.d(
                        "DeltaContactSyncUseCase: locally deleting the remote deleted contacts from integration $integrationName"
                    )

                    localIntegrationContactDataSource.deleteAll(
                        integrationName,
                        deletedContacts,
                    )

                    logger.d(
                        "DeltaContactSyncUseCase: locally deleted the remote deleted contacts from integration $integrationName"
                    )
                }

                upsertJob.join()
                deleteJob.join()

                logger.d(
                    "DeltaContactSyncUseCase: upserted new or updated contacts and deleted deleted contacts from integration $integrationName"
                )
                logger.d(
                    "DeltaContactSyncUseCase: fetching total contact count of integration $integrationName"
                )

                // Counts what is stored after the writes. Example: the remote reports 120 contacts
                // and local storage had 115. The delta brings 7 new contacts and 2 deletions,
                // giving 120, so the check passes. If one upsert were lost, local storage would
                // hold 119 and the call would fail.
                val totalLocalContactCount =
                    localIntegrationContactDataSource.getContactCountForIntegration(integrationId)
                logger.d(
                    "DeltaContactSyncUseCase: fetched total contact count of integration $integrationName. The total size of contacts is $totalLocalContactCount."
                )

                // A mismatch means local data differs from the remote, so the sync version is not
                // advanced. The next sync then asks for changes from the same older timestamp
                // again.
                if (totalLocalContactCount != totalContactCount) {
                    logger.e(
                        "DeltaContactSyncUseCase: Total contact count of integration $integrationName does not match. Local: $totalLocalContactCount, Remote: $totalContactCount"
                    )

                    return@coroutineScope Either.Left(
                        FetchIntegrationContactsDeltaUseCaseError.LOCAL_AND_REMOTE_CONTACT_COUNT_MISMATCH
                    )
                }

                logger.d(
                    "DeltaContactSyncUseCase: the local total contact count and the remote total contact count of integration $integrationName match."
                )
                logger.d(
                    "DeltaContactSyncUseCase: updating sync state of integration $integrationName to ${Instant.fromEpochMilliseconds(localVersionTimestamp)}."
                )

                // Written last, only after the writes and the count check succeed, so an error or
                // cancellation earlier never records a version whose changes were not fully
                // applied.
                localIntegrationStateDataSource.updateSyncState(
                    integrationId,
                    Instant.fromEpochMilliseconds(remoteVersionTimestamp),
                )

                logger.d(
                    "DeltaContactSyncUseCase: updated sync state of integration $integrationName."
                )

                return@coroutineScope Either.Right(Unit)
            }
        }
    }

    /**
     * Public entry point. Exceptions thrown by fetch or by the data sources, other than
     * cancellation, are logged and mapped to UNSPECIFIED_ERROR instead of propagating.
     */
    suspend fun sync(
        integrationName: IntegrationName,
        localVersionTimestamp: Long,
        remoteVersionTimestamp: Long,
    ): Either<FetchIntegrationContactsDeltaUseCaseError, Unit> = try {
        fetch(
            integrationName,
            localVersionTimestamp,
            remoteVersionTimestamp,
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still stops. Catching it with the
        // generic handler below would turn a cancelled sync into an ordinary error result.
        throw e
    } catch (e: Exception) {
        logger.e(
            e,
            "DeltaContactSyncUseCase: Failed to fetch contacts delta from integration $integrationName"
        )

        Either.Left(FetchIntegrationContactsDeltaUseCaseError.UNSPECIFIED_ERROR)
    }
}
