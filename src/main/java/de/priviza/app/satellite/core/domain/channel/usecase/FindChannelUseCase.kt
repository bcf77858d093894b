/*
 * Looks up one channel by id as a flow, logs the request, and runs the data source's work on the
 * IO dispatcher.
 */
package de.priviza.app.satellite.core.domain.channel.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class FindChannelUseCase(
    private val logger: Logger,
    private val channelDataSource: ChannelDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * The log line is written once per call, not once per collection. Emitted values are nullable,
     * so collectors must handle a missing channel.
     */
    operator fun invoke(id: ChannelId): Flow<Channel?> {
        logger.d("FindChannelUseCase called. finding Channel details of $id")
        return channelDataSource.getChannelFlow(id).flowOn(ioDispatcher)
    }
}
