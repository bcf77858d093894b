/*
 * Records a transfer target by passing its id unchanged to the data source; the write suspends, so
 * it must be called from a coroutine.
 */
package de.priviza.app.satellite.core.domain.call.transfer.usecase

import de.priviza.app.satellite.core.domain.call.transfer.contract.RecentTransfersDataSource

class RecordTransferUseCase(private val recentTransfersDataSource: RecentTransfersDataSource) {

    suspend operator fun invoke(userOrChannelId: String) =
        recentTransfersDataSource.recordTransfer(userOrChannelId)
}
