/*
 * Reports as a flow whether the user has a real choice of channel for line selection. Each channel
 * list emitted by GetChannelsForLineSelectUseCase becomes one Boolean, start and completion are
 * logged, and flowOn moves the upstream work onto the IO dispatcher.
 */
package de.priviza.app.satellite.core.domain.channel.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CanSelectChannelUseCase(
    private val logger: Logger,
    private val getChannelsForLineSelectUseCase: GetChannelsForLineSelectUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {

    operator fun invoke(): Flow<Boolean> {
        logger.d("canSelectChannelUseCase called.")
        // The result is true when there are two or more channels, or when any one channel has
        // several outgoing numbers. One channel with two numbers gives true; one channel with one
        // number, or an empty list, gives false.
        return getChannelsForLineSelectUseCase.getChannels()
            .map { channels ->
                channels.size > 1 || channels.any { it.outgoingNumbers.size > 1 }
            }
            .also { logger.d("CanSelectChannelUseCase returned: $it") }
            .onStart { logger.d("CanSelectChannelUseCase flow started.") }
            .onCompletion { logger.d("CanSelectChannelUseCase flow completed.") }
            .flowOn(ioDispatcher)
    }
}
