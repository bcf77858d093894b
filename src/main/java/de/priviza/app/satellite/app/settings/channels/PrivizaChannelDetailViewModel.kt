/*
 * Merges the login information flow with the flow for one channel's details into a single screen
 * state, and rebuilds that state whenever either flow emits. The combined value is only produced
 * once both flows have emitted; until then the state stays Initial. That state ends in Error for a
 * missing channel or login, or for a login that is not a priviza login. Otherwise it is Loaded,
 * with both edit flags taken from the user's admin flag in the channel. The two navigation methods
 * read URL templates from remote config and push ShowCustomUrl commands through a channel exposed
 * as uiCommand.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.Member
import de.priviza.app.satellite.core.domain.channel.model.MemberId
import de.priviza.app.satellite.core.domain.channel.model.toMemberId
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelDetailsUseCase
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.model.asPrivizaOrNull
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.util.localFormattedNumberOrFallback
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import text.ChannelNameOverride

class PrivizaChannelDetailViewModel(
    private val channelId: ChannelId,
    channelDetailsUseCase: GetChannelDetailsUseCase,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val trackingService: TrackingService,
) : ViewModel() {
    /**
     * With no capacity given this is a rendezvous channel, so each send suspends until a collector
     * takes the command, and receiveAsFlow hands each command to only one collector.
     */
    private val _uiCommand = kotlinx.coroutines.channels.Channel<PrivizaChannelDetailCommand>()
    val uiCommand = _uiCommand.receiveAsFlow()

    val uiState: StateFlow<PrivizaChannelDetailUiState> =
        combine(
            getLoginInformationUseCase.loginInformation,
            channelDetailsUseCase.get(channelId),
        ) { loginInfo, channel ->
            if (channel == null) {
                // The channel is checked before the login, so when both are null the message is
                // the channel-not-found one.
                return@combine PrivizaChannelDetailUiState.Error(
                    message = "Channel $channelId not found",
                )
            }
            if (loginInfo == null) {
                return@combine PrivizaChannelDetailUiState.Error(
                    message = "User not logged in",
                )
            }
            // Any login that is not a priviza login ends in Error.
            val webUserId =
                loginInfo.asPrivizaOrNull()?.webUserId
                    ?: return@combine PrivizaChannelDetailUiState.Error(
                        message = "User not logged in with priviza",
                    )
            // The member is found by matching the logged-in web user's id, turned into a MemberId,
            // against each member's id.
            val selfMember = channel.getMember(memberId = webUserId.toMemberId())
            // A user who is not listed as a member counts as non-admin, so both edit actions are
            // turned off.
            val isCurrentUserAdmin = selfMember?.admin ?: false

            // outgoingNumber is formatted from the first entry of the same list as phoneNumbers,
            // so it equals phoneNumbers[0].
            PrivizaChannelDetailUiState.Loaded(
                channelName = channel.nameOverride
                    ?: ChannelNameOverride.Computed(name = channel.name),
                avatar = channel.avatar,
                phoneNumbers =
                    channel.outgoingNumbers
                        .map { it.localFormattedNumberOrFallback() }
                        .toImmutableList(),
                outgoingNumber =
                    channel.outgoingNumbers.first().localFormattedNumberOrFallback(),
                canEditChannel = isCurrentUserAdmin,
                canEditReachability = isCurrentUserAdmin,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = PrivizaChannelDetailUiState.Initial,
        )

    /**
     * The edit-channel URL is used as configured, with no channel id put into it.
     */
    fun navigateToChannelEdit() {
        viewModelScope.launch {
            val uri =
                remoteConfigDataSource
                    .privizaAppWebEditChannelUrl
                    .toUri()
            _uiCommand.send(PrivizaChannelDetailCommand.ShowCustomUrl(uri = uri))
        }
    }

    /**
     * The tracking call runs before the URL is built and sent, inside the same coroutine.
     */
    fun navigateToOpeningHours() {
        viewModelScope.launch {
            trackingService.trackEditOpenHours()

            // The placeholder match ignores case, so for a template ending in
            // "/{CHANNEL_ID}/hours" and id "abc" the result ends in "/abc/hours".
            val uri =
                remoteConfigDataSource
                    .privizaAppWebEditOpeningHoursUrl
                    .replace(oldValue = "{channel_id}", newValue = channelId.id, ignoreCase = true)
                    .toUri()
            _uiCommand.send(PrivizaChannelDetailCommand.ShowCustomUrl(uri = uri))
        }
    }
}

/**
 * Looks through the member map's values and returns the first member whose id matches, or null if
 * none does.
 */
@Suppress("ktlint:standard:filename")
private fun Channel.getMember(memberId: MemberId): Member? = members.values.firstOrNull { it.id == memberId }
