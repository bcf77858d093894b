/*
 * Holds a profile's voicemail announcement choice and turns repository announcements into lists
 * for the UI. The two repository flows are merged into one eagerly shared list. That list is split
 * by the selected id into active and inactive lists, where a null selection counts as the bot
 * announcement. User actions either change the selected id directly or push one-shot commands into
 * a channel that the screen collects for navigation and dialogs.
 */
package de.priviza.app.satellite.settings.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.voicemail.AnnouncementData
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.settings.announcement.AnnouncementListViewData
import de.priviza.app.satellite.settings.announcement.toListViewData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProfileAnnouncementViewModel(
    private val announcementRepository: AnnouncementRepository,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Default rendezvous channel: each send suspends until the screen receives it, and
     * receiveAsFlow hands each command to a single collector, not to all of them.
     */
    private val _uiCommand = Channel<ProfileAnnouncementUiCommand>()
    internal val uiCommand: Flow<ProfileAnnouncementUiCommand> = _uiCommand.receiveAsFlow()

    /**
     * Starts as null, which the flows below read as the bot announcement, so voicemail counts as
     * enabled before any update.
     */
    private val _selectedAnnouncementId: MutableStateFlow<String?> = MutableStateFlow(null)
    val selectedAnnouncementId: Flow<String?> =
        _selectedAnnouncementId

    /**
     * Shared eagerly so that .value is filled even with no UI collector, which
     * openAnnouncementWizard relies on. It stays an empty list until both repository flows have
     * emitted.
     */
    private val _allAnnouncements: StateFlow<List<AnnouncementListViewData>> = combine(
        announcementRepository.userCreatedAnnouncements,
        announcementRepository.botAnnouncement,
    ) { userAnnouncements, botAnnouncement ->

        val allAnnouncements: MutableList<AnnouncementData> = mutableListOf()
        // User-created entries come first, ordered by name, and the bot entry, when present, is
        // always last.
        allAnnouncements.addAll(userAnnouncements.sortedBy { it.name })

        if (botAnnouncement != null) {
            allAnnouncements.add(botAnnouncement)
        }

        allAnnouncements.map { it.toListViewData() }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = persistentListOf())

    val activeAnnouncements: Flow<ImmutableList<AnnouncementListViewData>> = combine(
        _allAnnouncements,
        selectedAnnouncementId,
    ) { allAnnouncements, selectedAnnouncementId ->
        val activeAnnouncementId = selectedAnnouncementId
            ?: VOICEMAIL_SATELLITE_BOT

        // With voicemail off the id is VOICEMAIL_DISABLED, so no entry matches and the list is
        // empty unless an announcement has that id.
        allAnnouncements.filter { it.id == activeAnnouncementId }.toImmutableList()
    }

    val inactiveAnnouncements: Flow<ImmutableList<AnnouncementListViewData>> = combine(
        _allAnnouncements,
        selectedAnnouncementId,
    ) { allAnnouncements, _ ->
        val activeAnnouncementId = _selectedAnnouncementId.value
            ?: VOICEMAIL_SATELLITE_BOT

        // Complement of activeAnnouncements: the selected id is read from the state flow's current
        // value, with null again meaning the bot.
        allAnnouncements.filter { it.id != activeAnnouncementId }.toImmutableList()
    }

    /**
     * Null also maps to true, so only an explicit toggle off yields false.
     */
    val isVoicemailEnabled: Flow<Boolean> = selectedAnnouncementId.map { it != VOICEMAIL_DISABLED }

    fun deactivateSelectedAnnouncement() {
        logger.d("deactivateSelectedAnnouncement")
        // Falls back to the bot announcement rather than clearing to null, so voicemail stays
        // enabled.
        _selectedAnnouncementId.value = VOICEMAIL_SATELLITE_BOT
    }

    /**
     * Failures are logged and not rethrown, so the returned Job completes normally either way, and
     * the caller can join or cancel it.
     */
    fun deleteAnnouncement(announcementId: String): Job = viewModelScope.launch {
        try {
            announcementRepository.deleteAnnouncement(announcementId)
        } catch (e: Exception) {
            logger.e(e, "Failed to delete announcement $announcementId")
        }
    }

    /**
     * Only logs and changes no state.
     */
    fun dismissDeleteAnnouncementConfirmation() {
        logger.d("dismissing profile announcement deletion")
    }

    fun openAnnouncementDetail(announcementId: String) {
        // Sent from a coroutine because send suspends until the command is collected. A send still
        // waiting when the scope is cleared is cancelled.
        viewModelScope.launch {
            _uiCommand.send(
                ProfileAnnouncementUiCommand.OpenAnnouncementDetail(announcementId),
            )
        }
    }

    fun openAnnouncementWizard() {
        viewModelScope.launch {
            // The count includes the bot entry: 17 entries, for example 16 user-created plus the
            // bot, show the hint, while 16 entries still start the wizard.
            if (_allAnnouncements.value.size > 16) {
                _uiCommand.send(ProfileAnnouncementUiCommand.ShowAnnouncementLimitReachedHint)
            } else {
                _uiCommand.send(ProfileAnnouncementUiCommand.StartAnnouncementWizard)
            }
        }
    }

    fun showDeleteAnnouncementConfirmation(announcementId: String) {
        viewModelScope.launch {
            _uiCommand.send(
                ProfileAnnouncementUiCommand.DeleteAnnouncement(announcementId),
            )
        }
    }

    fun toggleVoicemailEnabled(enabled: Boolean) {
        // Enabling always selects the bot announcement and discards any earlier user choice.
        _selectedAnnouncementId.value = when (enabled) {
            true -> VOICEMAIL_SATELLITE_BOT
            false -> VOICEMAIL_DISABLED
        }
    }

    /**
     * A null id falls back to the bot, so after any setter runs the selection is never null again.
     */
    fun updateSelectedAnnouncement(announcementId: String?) {
        logger.d("updateSelectedAnnouncement $announcementId")
        _selectedAnnouncementId.value = announcementId
            ?: VOICEMAIL_SATELLITE_BOT
    }

    companion object {
        private const val VOICEMAIL_SATELLITE_BOT = "VOICEMAIL_SATELLITE_BOT"
        private const val VOICEMAIL_DISABLED = "VOICEMAIL_DISABLED"
    }
}
