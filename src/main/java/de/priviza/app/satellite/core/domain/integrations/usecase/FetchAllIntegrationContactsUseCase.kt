/*
 * Downloads every contact of one integration into the local database in pages and reports whether
 * every page was fetched. fetch first requests a small page at offset 0 and upserts it. It then
 * derives the number of remaining pages from that response's totalCount and launches those pages
 * concurrently. Each page upserts its own items as soon as it arrives. Pages that succeed stay
 * stored even when another page fails and fetch returns false.
 */
package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.domain.integrations.contract.IntegrationServiceClient
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationContactDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.StreamingContactsResponse
import functional.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.math.ceil

class FetchAllIntegrationContactsUseCase(
    private val localIntegrationContactDataSource: LocalIntegrationContactDataSource,
    private val integrationContactsClient: IntegrationServiceClient,
    private val localeProvider: LocaleProvider,
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun fetch(integrationId: Long, name: IntegrationName): Boolean {
        // the first batch holds 50 contacts, all further batches 10000
        val firstResponse = integrationContactsClient.getAllContactsFromIntegration(
            name = name,
            locale = localeProvider.locale,
            offset = 0,
            limit = 50,
        )

        // A failed first request ends the sync before anything is written locally.
        val successFirstResponse = when (firstResponse) {
            is Either.Left -> {
                logger.e(
                    firstResponse.value,
                    "Failed to fetch contacts for integration ${name.value}",
                )
                return false
            }
            is Either.Right -> firstResponse.value
        }

        logger.d("FetchAllIntegrationContactsUseCase: Fetched ${successFirstResponse.items.size} contacts for integration ${name.value} in the first batch. Inserting contacts into local database.")

        localIntegrationContactDataSource.upsertAll(
            integrationId = integrationId,
            contacts = successFirstResponse.items,
        )

        logger.d("FetchAllIntegrationContactsUseCase: Inserted ${successFirstResponse.items.size} contacts of integration $name into local database.")

        // The remaining count is derived from the first response, so the first request must finish
        // before any other page is requested.
        val remainingBatchCount =
            calculateRemainingBatchCount(successFirstResponse.items.size, successFirstResponse.totalCount)

        logger.d("FetchAllIntegrationContactsUseCase: Calculated remaining batch count of integration $name: $remainingBatchCount")

        val remainingResults = getAllRemainingContactBatchesFromIntegration(remainingBatchCount, integrationId, name)

        // The returns inside this map leave fetch itself, so the first failed page in batch order
        // makes it return false. By this point awaitAll has already waited for every page.
        val successResponses = remainingResults.map { result ->
            when (result) {
                is Either.Left -> {
                    logger.e(
                        result.value,
                        "Failed to fetch all contacts for integration ${name.value}. One or more responses were unsuccessful.",
                    )
                    return false
                }
                is Either.Right -> result.value
            }
        }

        logger.i("FullContactSyncUseCase: Successfully fetched all contacts for integration $name.")

        return true
    }

    /**
     * Example: 50 items fetched of a totalCount of 25050 gives ceil(25000 / 10000f) = 3. A
     * totalCount at or below the fetched size gives 0 or less, and the range of batches below is
     * then empty.
     */
    private fun calculateRemainingBatchCount(
        alreadyFetchedBatchSize: Int,
        totalCount: Int,
    ) = ceil((totalCount - alreadyFetchedBatchSize) / 10000f).toInt()

    /**
     * The jobs are started in applicationScope, not in the caller's coroutine.
     * limitedParallelism(8) lets at most 8 pages run at once on the IO dispatcher, and awaitAll
     * returns the results in batch order.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun getAllRemainingContactBatchesFromIntegration(
        remainingBatchCount: Int,
        integrationId: Long,
        name: IntegrationName,
    ): List<Either<Exception, StreamingContactsResponse>> = ioDispatcher.limitedParallelism(8).let { limitedDispatcher -> (0 until remainingBatchCount).map { batchNumber ->
        applicationScope.async(limitedDispatcher) {
            logger.d("FullContactSyncUseCase: Fetching batch ${batchNumber + 1} of $remainingBatchCount of integration $name.")

            val result = integrationContactsClient.getAllContactsFromIntegration(
                name = name,
                locale = localeProvider.locale,
                offset = 50 + (10000 * batchNumber),
                limit = 10000,
            )

            // A failure is only logged here; the unchanged Either is still returned so that fetch
            // can see it.
            if (result is Either.Left) {
                logger.e(
                    result.value,
                    "FullContactSyncUseCase: An error occured while fetching batch ${batchNumber + 1} of $remainingBatchCount of integration $name.",
                )
            }

            val response = result.getRightOrNull()
                ?: // a failed batch is returned without inserting anything
                return@async result

            logger.d("FullContactSyncUseCase: Inserting batch ${batchNumber + 1} into local database of integration $name.")
            // Each page writes on its own, so pages can reach the database in any order.
            localIntegrationContactDataSource.upsertAll(integrationId, response.items)
            logger.d("FullContactSyncUseCase: Inserted batch ${batchNumber + 1} into local database of integration $name.")

            result
        }
    }.awaitAll() }
}
