/*
 * Exposes whether any of the user's channels has a business channel type. Each channel list from
 * ChannelDataSource is mapped to a Boolean and held in a StateFlow in the given scope, which
 * collects upstream only while it has subscribers.
 */
package de.priviza.app.satellite.core.domain.user.usecase

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.model.isBusinessChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class IsBusinessUserUseCase(
    channelDataSource: ChannelDataSource,
    logger: Logger,
    ioDispatcher: CoroutineDispatcher,
    coroutineScope: CoroutineScope,
) {
    /**
     * Readers see false until the first channel list is mapped, and an empty list also gives false
     * because any() on no items is false.
     */
    private val isBusinessUser: StateFlow<Boolean> =
        channelDataSource.getChannels()
            .flowOn(ioDispatcher)
            .also { logger.d("IsBusinessUserUseCase called.") }
            .map { it.any { channel -> channel.type.isBusinessChannel } }
            .flowOn(ioDispatcher)
            .stateIn(
                coroutineScope,
                SharingStarted.WhileSubscribedWithDefaultTimeout(),
                false,
            )

    fun isBusinessUser(): StateFlow<Boolean> = isBusinessUser
}
