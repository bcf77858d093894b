/*
 * Builds the detail screen state for one channel by merging the logged-in user, the channel
 * details, today's opening hours and the active announcement into one StateFlow that starts as
 * Initial. Opening hours and announcement are each reduced to a ChannelNameOverride from two
 * repository flows before joining that merge. Toggling the user's active state raises a loading
 * flag that feeds the same merge, so the DND status reads LOADING until the repository task
 * reports back, and a failure also goes out as a one-off command. Member invitation reads the
 * current state snapshot to pick which command to send.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.Member
import de.priviza.app.satellite.core.domain.channel.model.toMemberId
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelDetailsUseCase
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.repository.business.BusinessChannelReachabilityRepository
import de.priviza.app.satellite.repository.business.toReachabilityDay
import de.priviza.app.satellite.repository.channel.ChannelOperationsRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.util.localFormattedNumberOrFallback
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import text.ChannelNameOverride
import java.util.Calendar

class SatelliteChannelDetailViewModel(
    private val logger: Logger,
    private val channelId: ChannelId,
    getChannelDetailsUseCase: GetChannelDetailsUseCase,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    announcementSettingsRepository: DefaultAnnouncementSettingsRepository,
    announcementRepository: AnnouncementRepository,
    reachabilityRepository: BusinessChannelReachabilityRepository,
    private val channelOperationsRepository: ChannelOperationsRepository
) : ViewModel() {

    /**
     * The result is recomputed only when one of the two repository flows emits, and the weekday is
     * read at that moment. Settings that are null or not enabled count as open all day.
     */
    private val openingHoursToday = combine(
        reachabilityRepository.reachabilitySettings,
        reachabilityRepository.activeReachabilityConfiguration
    ) { reachabilitySettings, activeReachabilityConfiguration ->
        when (reachabilitySettings?.enabled) {
            true -> {
                // The weekday is read from a calendar created for the current time. An
                // unmatched day yields null.
                val workDaySetting = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                    Calendar.MONDAY -> activeReachabilityConfiguration.monday
                    Calendar.TUESDAY -> activeReachabilityConfiguration.tuesday
                    Calendar.WEDNESDAY -> activeReachabilityConfiguration.wednesday
                    Calendar.THURSDAY -> activeReachabilityConfiguration.thursday
                    Calendar.FRIDAY -> activeReachabilityConfiguration.friday
                    Calendar.SATURDAY -> activeReachabilityConfiguration.saturday
                    Calendar.SUNDAY -> activeReachabilityConfiguration.sunday
                    else -> null
                }?.toReachabilityDay()
                when {
                    // A day with no configuration is shown the same way as a day that is open all
                    // day.
                    workDaySetting == null -> ChannelNameOverride.ResourceText(R.string.opening_hours_whole_day_open)
                    workDaySetting.openAllDay -> ChannelNameOverride.ResourceText(R.string.opening_hours_whole_day_open)
                    // Start and end are formatted with their string forms, so values that print as
                    // 08:00 and 17:00 give "08:00 - 17:00". A day that is neither open all day nor
                    // enabled falls through to closed.
                    workDaySetting.enabled -> ChannelNameOverride.Computed(
                        "%s - %s".format(workDaySetting.start, workDaySetting.end)
                    )
                    else -> ChannelNameOverride.ResourceText(R.string.opening_hours_whole_day_closed)
                }
            }
            else -> ChannelNameOverride.ResourceText(R.string.opening_hours_whole_day_open)
        }
    }

    /**
     * Produces the label of the announcement in use, re-evaluated whenever the user-created list
     * or the settings emit.
     */
    private val activeAnnouncement = combine(
        announcementRepository.userCreatedAnnouncements,
        announcementSettingsRepository.announcementSettings
    ) { userCreatedAnnouncements, announcementSettings ->
        when {
            // Null settings are treated like disabled ones, so the smart cast below can rely on
            // non-null settings.
            announcementSettings?.enabled != true -> ChannelNameOverride.ResourceText(R.string.voicemail_disable_short_text)
            // This fixed id maps to the default text without searching the user-created
            // announcements.
            announcementSettings.activeAnnouncement == "VOICEMAIL_SATELLITE_BOT" -> ChannelNameOverride.ResourceText(R.string.announcement_default_text)
            else -> {
                val activeAnnouncementName =
                    userCreatedAnnouncements.find { it.id == announcementSettings.activeAnnouncement }
                // An id that matches none of the user-created announcements yields an empty
                // computed text, not an error state.
                if (activeAnnouncementName == null) {
                    ChannelNameOverride.Computed("")
                } else {
                    if (activeAnnouncementName.type == AnnouncementType.DEFAULT_ANNOUNCEMENT) {
                        ChannelNameOverride.ResourceText(R.string.announcement_default_text)
                    } else {
                        ChannelNameOverride.Computed(activeAnnouncementName.name)
                    }
                }
            }
        }
    }

    /**
     * Part of the uiState merge, so each change re-emits the whole state with an updated DND
     * status.
     */
    private val _isActiveStateLoading = MutableStateFlow(false)

    /**
     * The merge emits nothing until all five flows have emitted once, and until then subscribers
     * see Initial. The checks run in order: a missing channel is reported before a missing user.
     */
    val uiState = combine(
        getLoginInformationUseCase.userId,
        getChannelDetailsUseCase.get(channelId),
        openingHoursToday,
        activeAnnouncement,
        _isActiveStateLoading
    ) { userId, channel, openingHours, announcement, isActiveStateLoading ->
        when {
            channel == null -> SatelliteChannelDetailUiState.Error("Channel $channelId not found")
            userId == null -> SatelliteChannelDetailUiState.Error("User not logged in")
            // Rejecting a non-member here lets the Loaded branch cast the same lookup to Member.
            channel.members[userId.toMemberId()] == null -> SatelliteChannelDetailUiState.Error(
                "User $userId is not a member of this channel $channelId"
            )

            else -> SatelliteChannelDetailUiState.Loaded(
                channelName = channel.name,
                phoneNumbers = channel.outgoingNumbers.map { callerId ->
                    callerId.localFormattedNumberOrFallback()
                }.toImmutableList(),
                outgoingNumber = channel.outgoingNumbers.first().localFormattedNumberOrFallback(),
                currentUser = channel.members[userId.toMemberId()] as Member,
                members = channel.members
                    .filter { (memberId, _) -> memberId.id != userId.id }
                    .values
                    .toImmutableList(),
                openingHours = openingHours,
                activeAnnouncement = announcement,
                isDndActive = when {
                    // Loading takes priority over the member's stored flag, so the toggle shows as
                    // pending until a listener clears it.
                    isActiveStateLoading -> DndStatus.LOADING
                    // An active flag that is false or null gives INACTIVE.
                    channel.members[userId.toMemberId()]?.active == true -> DndStatus.ACTIVE
                    else -> DndStatus.INACTIVE
                }
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribedWithDefaultTimeout(),
        SatelliteChannelDetailUiState.Initial
    )

    /**
     * A Channel created with no capacity argument: send suspends until a collector takes the
     * command, and receiveAsFlow hands each command to a single collector.
     */
    private val _uiCommands = Channel<SatelliteChannelDetailUiCommand>()
    val uiCommands: Flow<SatelliteChannelDetailUiCommand> = _uiCommands.receiveAsFlow()

    /**
     * Sets the loading flag before the request, and both listeners clear it again, so the DND
     * status goes back to the member's flag from the channel flow.
     */
    fun changeActiveState(isActive: Boolean) {
        _isActiveStateLoading.value = true
        channelOperationsRepository.activeForChannel(channelId.id, isActive)
            .addOnFailureListener { e ->
                logger.w(e, "Could not toggle logged in users active state in group")
                _isActiveStateLoading.value = false
                // send is a suspending call, so the failure listener has to start a coroutine to
                // deliver the command.
                viewModelScope.launch {
                    _uiCommands.send(SatelliteChannelDetailUiCommand.DndStateChangeFailed)
                }
            }
            .addOnSuccessListener {
                // Success sends no command, because the new active flag arrives through the
                // channel details flow.
                _isActiveStateLoading.value = false
            }
    }

    /**
     * Uses the current snapshot of uiState, which stays Initial while nothing collects it, and in
     * that case only a warning is logged.
     */
    fun openMemberInvitationBottomSheet() = viewModelScope.launch {
        when (val uiState = uiState.value) {
            is SatelliteChannelDetailUiState.Loaded -> {
                // members leaves out the current user, so 9 other members open the invitation
                // sheet, while 10 or more give the maximum-count message.
                with(uiState.members.size) {
                    logger.d("There are $this members in this channel.")

                    if (this < 10) {
                        _uiCommands.send(SatelliteChannelDetailUiCommand.OpenMemberInvitationBottomSheet)
                    } else {
                        logger.d("There are more than 10 members in this channel. Maximum member count reached.")
                        _uiCommands.send(SatelliteChannelDetailUiCommand.OpenMaximumMemberCountReachedMessage)
                    }
                }
            }
            else -> logger.w("No channel data fetched, cannot open member invitation dialog.")
        }
    }

    companion object {
        val calendar = Calendar.getInstance()
    }
}
