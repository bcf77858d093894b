/*
 * Derives whether the logged-in user has a business account by checking if the business team and
 * single channel list is non-empty.
 */
package de.priviza.app.satellite.repository.business

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.channel.ChannelDataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BusinessAccountRepository(channelDataRepository: ChannelDataRepository, private val logger: Logger) {

    /**
     * Logs once per emission for each collector, because map runs separately for every collection.
     */
    val loggedInUserHasBusinessAccount: Flow<Boolean> = channelDataRepository.businessTeamAndSingleChannels.map { list ->
        (!list.isEmpty()).also {
            logger.i("User has business account: $it")
        }
    }
}
