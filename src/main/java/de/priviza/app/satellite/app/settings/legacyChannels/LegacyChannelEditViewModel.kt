/*
 * Backs a screen that edits one channel. setChannelToEdit picks the channel id, and channelData
 * combines it with the repository's channel list. The result is that channel with its members
 * reordered, and the signed-in user's active flag is recorded on the way. Rename, activation and
 * leave requests go to the operations repository, and outcomes reach the UI only as one-shot
 * commands read through command. The combine lambda runs only once channelData is collected, so
 * the later-declared masterSipId and membership state already exist by then.
 */
package de.priviza.app.satellite.app.settings.legacyChannels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.repository.channel.ChannelDataRepository
import de.priviza.app.satellite.repository.channel.ChannelListEntry
import de.priviza.app.satellite.repository.channel.ChannelOperationsRepository
import de.priviza.app.satellite.repository.channel.Member
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LegacyChannelEditViewModel(
    channelDataRepository: ChannelDataRepository,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val channelOperationsRepository: ChannelOperationsRepository,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Each command is received by only one collector. Because send on this channel suspends until
     * a collector takes the value, every sender calls it inside viewModelScope.launch.
     */
    private val _command = Channel<LegacyChannelEditUiCommand>()

    /**
     * Flow for [LegacyChannelEditUiCommand]
     */
    internal val command: Flow<LegacyChannelEditUiCommand> = _command.receiveAsFlow()

    private val _channelToEdit = MutableStateFlow<String>("")
    private val _channels = channelDataRepository.allChannels
    val channelSum: Flow<Int> = _channels.map { it.size }
    val channelData: StateFlow<ChannelListEntry> =
        combine(_channelToEdit, _channels) { channelListId, channels ->
            val maybeChannel: ChannelListEntry? = channels.findLast { it.channelId == channelListId }

            // findLast means that if several entries share the id, the last one wins. An id with
            // no match yields a ChannelListEntry carrying only that id. masterSipId is read here
            // rather than combined, so a change of user id alone does not re-run this lambda.
            maybeChannel?.let { foundChannel ->
                val sortedMembers = foundChannel.members.sortedWith(buildChannelComparator(masterSipId.value?.id))

                // Set the current Membership State independently of the Channel Sort
                foundChannel.members.find { it.id == masterSipId.value?.id }?.let { member ->
                    _myMembershipState.update { member.active }
                }

                foundChannel.copy(members = sortedMembers)
            } ?: ChannelListEntry(channelId = channelListId)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), ChannelListEntry())
    private val _myMembershipState = MutableStateFlow<Boolean?>(null)
    private val myMembershipState = _myMembershipState.asStateFlow()
    val masterSipId: StateFlow<UserId?> =
        getLoginInformationUseCase.userId.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun changeActiveState(isActive: Boolean) {
        // Only failure is handled. The error is logged, the switch state is flipped back to the
        // opposite of the requested value, and the UI is told to show an error. The command is
        // sent from a coroutine because the listener is not a suspending context.
        channelOperationsRepository.activeForChannel(_channelToEdit.value, isActive).addOnFailureListener { exception ->
            logger.e(
                exception,
                "Failed to change Active State of Channel with ChannelId: ${_channelToEdit.value}. Reason: ${exception.message}",
            )
            // revert the current switch back to its old state
            _myMembershipState.value = !isActive

            viewModelScope.launch {
                _command.send(LegacyChannelEditUiCommand.ShowSetActiveChannelFailed)
            }
        }
    }

    fun changeNameTo(newName: String) {
        channelOperationsRepository.changeChannelName(newName, _channelToEdit.value)
            .addOnFailureListener {
                viewModelScope.launch { _command.send(LegacyChannelEditUiCommand.ShowSetNewNameFailed) }
            }
    }

    fun leaveChannel() {
        viewModelScope.launch {
            val channelId = channelData.value.channelId
            val result = channelOperationsRepository.leaveChannel(channelId)
            // The view is dismissed whether or not leaving succeeded; a failure is only logged.
            if (!result) {
                logger.e("Leave channel failed: $channelId")
            }
            _command.send(LegacyChannelEditUiCommand.DismissChannelView)
        }
    }

    fun requestLeaveChannel() {
        viewModelScope.launch {
            // The dialog receives the name taken from the latest channelData value at the time of
            // the request.
            val name = channelData.value.channelName
            _command.send(LegacyChannelEditUiCommand.OpenLeaveChannelDialog(name))
        }
    }

    fun setChannelToEdit(id: String) {
        _channelToEdit.value = id
    }

    /**
     * The own member sorts before anyone else, since only the sign of -1000 or 1000 matters. After
     * that, active members come before inactive ones, and ties are ordered by display name.
     * Example with own id a and members b active, c inactive, a inactive: the result is a, b, c.
     */
    companion object {
        // Needed for distinguishing their own Member in the Members List
        fun buildChannelComparator(myOwnId: String?): Comparator<Member> = Comparator { m1, m2 ->
            when {
                myOwnId == m1.id -> -1000
                myOwnId == m2.id -> 1000
                m1.active && !m2.active -> -1
                m2.active && !m1.active -> 1
                else -> m1.displayName.compareTo(m2.displayName)
            }
        }
    }
}
