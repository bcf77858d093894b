package de.priviza.app.satellite.app.dialpad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.LastCalledPhoneNumberDataSource
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.usecase.CanSelectChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForLineSelectUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.telephony.TelephonyInteractor
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel that backs the dial pad screen
 */
class DialViewModel(
    private val telephonyInteractor: TelephonyInteractor,
    getDefaultChannelUseCase: GetDefaultChannelUseCase,
    canSelectChannelUseCase: CanSelectChannelUseCase,
    getChannelsForLineSelectUseCase: GetChannelsForLineSelectUseCase,
    private val lastCalledPhoneNumberDataSource: LastCalledPhoneNumberDataSource,
    private val logger: Logger,
) : ViewModel() {
    /**
     * Rendezvous channel: send suspends until the screen collects, and each command reaches only
     * one collector and is not replayed to later ones.
     */
    private val _uiCommands = kotlinx.coroutines.channels.Channel<DialpadScreenUiCommand>()

    internal val uiCommands: Flow<DialpadScreenUiCommand> = _uiCommands.receiveAsFlow()

    val lastCalledPhoneNumber: Flow<CallerId.PhoneNumber?> =
        lastCalledPhoneNumberDataSource.lastCalledPhoneNumber

    /**
     * Null means no explicit choice, so the default line is used; a selection stays until
     * replaced, including across calls.
     */
    private val forNextCallSelectedChannel: MutableStateFlow<ChannelLineSelectionViewData?> = MutableStateFlow(null)

    /**
     * Observes the default channel and maps it from a domain [Channel] to a [ChannelLineSelectionViewData]
     * so on the UI-Layer no mapping is necessary anymore
     */
    private val defaultLine: Flow<ChannelLineSelectionViewData?> =
        getDefaultChannelUseCase.value.map { it?.toViewData()?.firstOrNull() }

    /**
     * Observes information from all relevant use cases:
     * - [defaultLine]
     * - [getChannelsForLineSelectUseCase] to fetch all possible channels the user can select for the next outgoing call
     * - [canSelectChannelUseCase] whether the line selection should be enabled at all
     * - [forNextCallSelectedChannel] the currently selected line
     *
     * So we get a [ChannelsState] that's used to determine how the dial pad screen look like.
     */
    val channelsState = combine(
        getChannelsForLineSelectUseCase.getChannels(),
        defaultLine,
        canSelectChannelUseCase(),
        forNextCallSelectedChannel,
    ) { channels, defaultLine, canSelectLine, forNextCallSelectedChannel ->
        ChannelsState(
            activeLine = forNextCallSelectedChannel ?: defaultLine,
            allChannels = channels.flatMap { it.toViewData() },
            isChannelSelectable = canSelectLine,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5.seconds),
        initialValue = ChannelsState(),
    )

    /**
     * This function is called when the user wants to dial a phone number.
     */
    fun callNumber(number: CallerId.PhoneNumber): Boolean {
        logger.d("starting call..")

        // Not awaited: the number is stored whether or not the call starts.
        viewModelScope.launch {
            lastCalledPhoneNumberDataSource.setLastCalledPhoneNumber(number)
        }

        // Reads the cached state; it is current only while someone collects channelsState,
        // otherwise it is the last emitted value or the initial ChannelsState().
        val line = channelsState.value.activeLine?.toSelectedLine()
        val successful = telephonyInteractor.startCall(number = number, selectedLine = line)

        if (!successful) {
            // send suspends, so it runs in a coroutine to keep this function non-blocking.
            viewModelScope.launch {
                _uiCommands.send(DialpadScreenUiCommand.ShowConnectivityOfflineMessage)
            }
        }

        // False also means the offline message was queued, so the caller need not show its own.
        return successful
    }

    /**
     * Invoked once a channel is selected in the UI.
     *
     * It's updating the [MutableStateFlow] [forNextCallSelectedChannel] which influences the rendered state
     */
    fun onChannelLineSelected(line: ChannelLineSelectionViewData) {
        // Retries until line replaces whatever value is current; the new value does not depend on
        // the previous one.
        do {
            val previous = forNextCallSelectedChannel.value
        } while (!forNextCallSelectedChannel.compareAndSet(expect = previous, update = line))
        logger.d("onChannelLineSelected ${line.connection} ${line.number}")
    }

    fun onLineSelectionClick() {
        logger.d("User clicked on Line Selection")

        viewModelScope.launch {
            _uiCommands.send(DialpadScreenUiCommand.ShowLineSelectionBottomSheet)
        }
    }
}
