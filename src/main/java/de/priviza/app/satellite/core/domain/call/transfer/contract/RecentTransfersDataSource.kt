/*
 * Contract for recording transfer targets and streaming the ids of the most recent ones.
 */
package de.priviza.app.satellite.core.domain.call.transfer.contract

import kotlinx.coroutines.flow.Flow

interface RecentTransfersDataSource {
    fun getUserOrChannelIdsOfRecentTransfers(recentTransfersCount: Int): Flow<Set<String>>
    suspend fun recordTransfer(userOrChannelId: String)
}
