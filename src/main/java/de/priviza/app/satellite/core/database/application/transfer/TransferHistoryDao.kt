package de.priviza.app.satellite.core.database.application.transfer

import uu.g_2

interface TransferHistoryDao {
    /**
     * Returns at most count entries, newest timestamp first.
     */
    fun getRecentTransfers(count: Int): g_2<List<TransferHistoryEntity>>

    /**
     * Overwrites the timestamp of any existing row with the same userOrChannelId.
     */
    fun insertOrUpdateTransfer(transferHistoryEntity: TransferHistoryEntity)
}
