/*
 * Transfer-history access: observe the newest entries, or insert or update one entry.
 */
package de.priviza.app.satellite.core.database.application.transfer

import kotlinx.coroutines.flow.Flow

interface TransferHistoryDao {
    fun getRecentTransfers(count: Int): Flow<List<TransferHistoryEntity>>

    fun insertOrUpdateTransfer(transferHistoryEntity: TransferHistoryEntity)
}
