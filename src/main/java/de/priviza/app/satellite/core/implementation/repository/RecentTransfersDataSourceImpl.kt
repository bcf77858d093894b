/*
 * Exposes the transfer-history DAO as a stream of recently used user or channel ids, and records
 * new transfers into it. Reads log each emitted entity list at verbose level, then reduce it to
 * ids. Writes stamp an entity with the current time and pass it to the DAO's insert-or-update
 * call.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.flow.mapLatestElements
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryEntity
import de.priviza.app.satellite.core.domain.call.transfer.contract.RecentTransfersDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RecentTransfersDataSourceImpl(
    private val logger: Logger,
    private val transferHistoryDao: TransferHistoryDao,
) : RecentTransfersDataSource {
    override fun getUserOrChannelIdsOfRecentTransfers(recentTransfersCount: Int): Flow<Set<String>> {
        val recentTransfers = transferHistoryDao.getRecentTransfers(recentTransfersCount)
            .onEach { transferHistoryEntityList ->
                logger.v(
                    "Recent Transfers: ${transferHistoryEntityList.map { it.userOrChannelId }}",
                )
            }

        // Converting to a set drops repeated ids, so an emitted set can hold fewer entries than
        // recentTransfersCount.
        return recentTransfers.mapLatestElements { it.userOrChannelId }.map { it.toSet() }
    }

    override suspend fun recordTransfer(userOrChannelId: String) {
        // The stored time comes from System.currentTimeMillis, so it follows the device's wall
        // clock.
        transferHistoryDao.insertOrUpdateTransfer(
            TransferHistoryEntity(userOrChannelId, System.currentTimeMillis()),
        )
    }
}
