/*
 * Streams the ids of recent transfers, always asking the data source for the last ten; callers
 * cannot change that count.
 */
package de.priviza.app.satellite.core.domain.call.transfer.usecase

import de.priviza.app.satellite.core.domain.call.transfer.contract.RecentTransfersDataSource

class GetUserOrChannelIdOfRecentTransfersUseCase(private val recentTransfersDataSource: RecentTransfersDataSource) {

    operator fun invoke() = recentTransfersDataSource.getUserOrChannelIdsOfRecentTransfers(10)
}
