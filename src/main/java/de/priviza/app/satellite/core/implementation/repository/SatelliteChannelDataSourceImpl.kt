/*
 * Exposes satellite channels from the Firebase channel source through the ChannelDataSource
 * contract. A single channel is combined with the user's first and last name so that a
 * RETAIL_SINGLE channel carries the user's name instead of its stored name. The channel list
 * follows the logged-in user id and switches to the new user's channels whenever that id changes.
 * Each emitted set can then be narrowed by an optional filter.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.SatelliteFirebaseChannelDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SatelliteChannelDataSourceImpl(
    private val logger: Logger,
    private val satelliteFirebaseChannelDataSource: SatelliteFirebaseChannelDataSource,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) : ChannelDataSource {

    /**
     * combine emits only after both sources have produced a value, then re-emits whenever either
     * one changes, so a name change alone renames a RETAIL_SINGLE channel without any new channel
     * event.
     */
    override fun getChannelFlow(channelId: ChannelId): Flow<Channel?> =
        combine(
            satelliteFirebaseChannelDataSource.getChannelFlow(channelId),
            userAccountInformationDataSource.firstAndLastname,
        ) { channel: SatelliteChannel?, name: String? ->
            if (channel != null && channel.type == SatelliteChannelType.RETAIL_SINGLE && name != null) {
                logger.d("ChannelRepositoryImpl: channel ${channel.id} is of type RETAIL_SINGLE. Replacing channel name ${channel.name} with user name $name")
                // copy builds a renamed instance; a null channel, a null name or any other channel
                // type falls through to the else branch unchanged.
                channel.copy(name = name)
            } else {
                channel
            }
        }

    override fun getChannels(filter: ((Channel) -> Boolean)?): Flow<Set<Channel>> =
        getLoginInformationUseCase.userId
            .flatMapLatest { userId ->
                userId?.let {
                    // flatMapLatest cancels the previous user's channel subscription on every user
                    // id change; when the id becomes null, emptyFlow emits nothing, so collectors
                    // keep the last set they received instead of getting an empty one.
                    satelliteFirebaseChannelDataSource.getChannels(
                        it.id,
                    )
                } ?: emptyFlow()
            }
            // Without a filter all channels are passed through unchanged
            .map { channels -> filter?.let { channels.filter(it).toSet() } ?: channels }
}
