/*
 * Turns the repository's free channels into a display-ordered flow, passes its loading flag
 * through, and opens the beta feedback ticket list on request. A coroutine started in init watches
 * the loading flag only to log once it turns true, then cancels itself.
 */
package de.priviza.app.satellite.app.settings.legacyChannels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.client.zendesk.ZendeskClient
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.channel.ChannelDataRepository
import de.priviza.app.satellite.repository.channel.ChannelListEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LegacyChannelListViewModel(
    val app: Application,
    private val zendeskClient: ZendeskClient,
    channelDataRepository: ChannelDataRepository,
    logger: Logger,
    defaultDispatcher: CoroutineDispatcher
) : AndroidViewModel(app) {
    val channels: Flow<List<ChannelListEntry>>
    val loadingFinished: StateFlow<Boolean>

    init {
        // Each emitted list is split into user-active and inactive entries, each group sorted by
        // channel name, with active entries first; for example [B inactive, C active, A active]
        // becomes [A, C, B].
        channels = channelDataRepository.freeChannels.map { list ->
            val active = list.filter { it.isUserActive }.sortedBy { it.channelName }
            val inactive = list.filter { !it.isUserActive }.sortedBy { it.channelName }
            active + inactive
        }

        loadingFinished = channelDataRepository.firebaseLoaded

        // Runs on the injected dispatcher within viewModelScope, so if loading never finishes it
        // stops when the ViewModel is cleared.
        viewModelScope.launch(defaultDispatcher) {
            loadingFinished.collect { hasFinishedLoading ->
                if (hasFinishedLoading) {
                    logger.v("ChannelList Debugger: channelList loading finished")

                    // Stop observing once loading has finished
                    cancel()
                }
            }
        }
    }

    fun onSendBetaFeedbackClicked() = viewModelScope.launch {
        zendeskClient.showTicketList(app, ZendeskClient.ZendeskTicketTag.BETA, null)
    }
}
