/*
 * Feeds the announcement list screen. User-created announcements, sorted by name and followed by
 * the bot announcement, are mapped to rows and split into active and inactive lists by the
 * settings' active id. Account state, voicemail enablement and the admin flag are exposed as
 * flows. User actions either call the repositories directly or send one-shot
 * AnnouncementListAction events through a rendezvous channel, which the screen handles.
 */
package de.priviza.app.satellite.settings.announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.repository.voicemail.AnnouncementData
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.services.ChannelDetailsService
import de.priviza.app.satellite.ui.AnnouncementIcon
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Unlike the detail mapping, this leaves out the waveform.
 */
fun AnnouncementData.toListViewData() =
    AnnouncementListViewData(
        id = id,
        name = name,
        type = type,
        icon = AnnouncementIcon.valueOfOrBot(icon),
    )

class AnnouncementListViewModel(
    private val announcementRepository: AnnouncementRepository,
    private val announcementSettingsRepository: DefaultAnnouncementSettingsRepository,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    channelDetailsService: ChannelDetailsService,
    private val logger: Logger,
) : ViewModel() {

    private val _announcementAction = Channel<AnnouncementListAction>()
    internal val announcementAction = _announcementAction.receiveAsFlow()

    // True only for the PLUS account state; every other state gives false.
    val isPlusUser = userAccountInformationDataSource.accountState.map { accountState ->
        accountState == AccountState.PLUS
    }

    // Collected eagerly so openAnnouncementWizard can read the current size without suspending. It
    // stays an empty list until both repository flows have emitted.
    private val _allAnnouncements: StateFlow<List<AnnouncementListViewData>> =
        combine(
            announcementRepository.userCreatedAnnouncements,
            announcementRepository.botAnnouncement,
        ) { announcements, botAnnouncement ->
            buildList {
                // Sorting compares names as Strings, so uppercase letters come before lowercase
                // ones; the bot record, when present, always comes last.
                addAll(announcements.sortedBy { it.name })
                botAnnouncement?.let {
                    add(botAnnouncement)
                }
            }.map {
                it.toListViewData()
            }

        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // With no settings or no active id, the fixed bot id counts as active. Example: with active id
    // "a1" and rows a1, b2 and bot, this list keeps b2 and bot, and activeAnnouncements keeps a1.
    val inactiveAnnouncements: Flow<List<AnnouncementListViewData>> = combine(
        _allAnnouncements,
        announcementSettingsRepository.announcementSettings
    ) { announcements, settings ->
        val activeAnnouncementId =
            settings?.activeAnnouncement ?: "VOICEMAIL_SATELLITE_BOT"
        announcements.filterNot {
            it.id == activeAnnouncementId
        }
    }

    // Keeps only rows whose id equals the active id, so it is empty when that id matches no row.
    val activeAnnouncements: Flow<List<AnnouncementListViewData>> = combine(
        _allAnnouncements,
        announcementSettingsRepository.announcementSettings
    ) { announcements, settings ->
        val activeAnnouncementId =
            settings?.activeAnnouncement ?: "VOICEMAIL_SATELLITE_BOT"
        announcements.filter {
            it.id == activeAnnouncementId
        }
    }

    // Missing settings count as disabled.
    val isVoicemailEnabled = announcementSettingsRepository.announcementSettings.map {
        it?.enabled ?: false
    }

    val isUserAdmin = channelDetailsService.isUserAdmin

    // Failures are only logged; unlike the detail screen, no error message is sent to the user.
    fun deleteAnnouncement(announcementId: String) = viewModelScope.launch {
        try {
            announcementRepository.deleteAnnouncement(announcementId)
        } catch (e: Exception) {
            logger.e(e, "Failed to delete announcement $announcementId: $e")
        }
    }

    fun dismissDialogs() {
        // Each event is sent from a new coroutine because send suspends on the rendezvous channel
        // until the screen collects it.
        viewModelScope.launch {
            logger.d("dismiss announcement list dialogs")
            _announcementAction.send(AnnouncementListAction.DismissDialogs)
        }
    }

    fun openAnnouncementDetail(id: String) {
        viewModelScope.launch {
            _announcementAction.send(AnnouncementListAction.NavigateToAnnouncementDetail(id))
        }
    }

    fun openAnnouncementWizard() {
        viewModelScope.launch {
            // The size includes the bot row. Example: 16 user announcements plus the bot give 17,
            // which is over 16 and shows the limit hint, while 16 rows in total still start the
            // wizard.
            if (_allAnnouncements.value.size > 16) {
                _announcementAction.send(AnnouncementListAction.ShowAnnouncementLimitReachedHint)
            } else {
                _announcementAction.send(AnnouncementListAction.StartAnnouncementWizard)
            }
        }
    }

    // Only asks the screen to confirm; the removal itself happens in deleteAnnouncement.
    fun showDeleteAnnouncementConfirmation(announcementId: String) {
        viewModelScope.launch {
            _announcementAction.send(AnnouncementListAction.DeleteAnnouncement(announcementId))
        }
    }

    fun toggleVoicemailEnabled(enabled: Boolean) {
        announcementSettingsRepository.setVoicemailEnabled(enabled)
    }

    fun activateAnnouncement(announcementId: String) {
        logger.i("activate announcement with id: $announcementId")
        // The id is written through the settings repository; the active and inactive lists change
        // when its settings flow emits the new active id.
        announcementSettingsRepository.selectAnnouncement(announcementId)
    }

    fun deactivateAnnouncement(announcementId: String) {
        // The given id is used only in this log line, and the selection always moves to the fixed
        // bot id.
        logger.i("deactivate announcement with id: $announcementId")
        // Deactivating falls back to the bot announcement
        announcementSettingsRepository.selectAnnouncement("VOICEMAIL_SATELLITE_BOT")
    }
}
