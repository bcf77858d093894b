/*
 * Backs an opening-hours settings screen for a business channel: it reads the repository's active
 * reachability configuration, reduces it to weekday and ReachabilityDay pairs, and exposes that
 * list as a StateFlow. Saving a day, toggling reachability or picking times edits a copy of that
 * list and writes the whole list back through updateAllTriggers. Time picks build up in
 * updatedTimeForBottomSheet and are checked into timeValidation on every change, until
 * onBottomSheetDismissed resets both. One-off UI commands are sent through a Channel and read as a
 * flow.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.business.BusinessChannelReachabilityRepository
import de.priviza.app.satellite.services.ChannelDetailsService
import de.priviza.app.satellite.util.Weekday

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class BusinessChannelOpeningHoursViewModel(
    private val businessChannelReachabilityRepository: BusinessChannelReachabilityRepository,
    channelDetailsService: ChannelDetailsService,
    private val mixpanelTracking: TrackingService,
    private val channelId: String,
    private val logger: Logger
) : ViewModel() {
    val isUserAdmin = channelDetailsService.isUserAdmin

    /**
     * Only the first time set of each day is used, and a day is dropped when enabled, openAllDay,
     * start or end is null, so later edits to that day find nothing to update. With
     * SharingStarted.Lazily the mapping only starts at the first collector, and until then value
     * stays the empty initial list.
     */
    private val _activeConfiguration: StateFlow<ImmutableList<Pair<Weekday, ReachabilityDay>>> =
        businessChannelReachabilityRepository.activeReachabilityConfiguration.map { configuration ->
            configuration.asList().mapNotNull { (day, config) ->
                val isEnabled = config?.enabled
                val isOpenAllDay = config?.openAllDay
                val start = config?.timeSets?.firstOrNull()?.start
                val end = config?.timeSets?.firstOrNull()?.end
                if (isEnabled != null && isOpenAllDay != null && start != null && end != null) {
                    day to ReachabilityDay(
                        enabled = isEnabled,
                        openAllDay = isOpenAllDay,
                        start = start,
                        end = end
                    )
                } else {
                    null
                }
            }.toImmutableList()
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = persistentListOf()
        )

    val activeConfiguration = _activeConfiguration

    val reachabilityEnabled: Flow<Boolean> =
        businessChannelReachabilityRepository.reachabilitySettings
            .map { (it?.enabled == true) }

    /**
     * The default Channel has no buffer, so send suspends until the screen collects, and
     * receiveAsFlow hands each command to a single collector.
     */
    private val _uiCommand = Channel<BusinessChannelOpeningHoursUiCommand>()
    internal val uiCommand = _uiCommand.receiveAsFlow()

    private val _timeValidation = MutableStateFlow(TimeValidation.VALID)
    val timeValidation: StateFlow<TimeValidation> = _timeValidation.asStateFlow()

    private val _updatedTimeForBottomSheet = MutableStateFlow(ChangedTime())
    val updatedTimeForBottomSheet: StateFlow<ChangedTime> =
        _updatedTimeForBottomSheet.asStateFlow()

    /**
     * If the stored day is disabled, both new times must be picked. Otherwise a missing new time
     * falls back to the stored one.
     */
    private fun isTimeConfigurationValid(
        newConfig: ChangedTime?,
        currentConfig: ReachabilityDay?
    ): TimeValidation {
        if (currentConfig?.enabled == false &&
            (newConfig?.start == null || newConfig.end == null)
        ) {
            logger.i("Validating time failed because start or end is not set: $newConfig")
            return TimeValidation.TIME_NOT_SET
        }
        // Times are compared as plain integers with the colon removed, e.g. "09:30" becomes 930
        // and "17:05" becomes 1705, and 930 < 1705 gives VALID.
        val start = newConfig?.start?.replace(":", "")?.toIntOrNull()
            ?: currentConfig?.start?.replace(":", "")?.toIntOrNull()
        val end = newConfig?.end?.replace(":", "")?.toIntOrNull()
            ?: currentConfig?.end?.replace(":", "")?.toIntOrNull()
        // A time that cannot be found or parsed counts as 0. So equal times, or two unknown times
        // (0 < 0 is false), give INVALID_TIME.
        val isStartTimeBeforeEndTime: Boolean = (start ?: 0) < (end ?: 0)

        logger.i("Validating selected times for opening hours: start = $start; end: $end; isValid: $isStartTimeBeforeEndTime")
        return if (isStartTimeBeforeEndTime) {
            TimeValidation.VALID
        } else {
            TimeValidation.INVALID_TIME
        }
    }

    /**
     * Clears pending picks and the error state, so the next bottom sheet starts fresh rather than
     * reusing the last day's times.
     */
    fun onBottomSheetDismissed() {
        _updatedTimeForBottomSheet.value = ChangedTime()
        _timeValidation.value = TimeValidation.VALID
    }

    /**
     * Each branch changes only the chosen day. Enabled and Disabled keep the stored times and
     * openAllDay, and OpenAllDay stores the fixed range 00:00 to 23:59.
     */
    fun onOpeningHoursSaved(selectionResult: OpeningHoursSelectionResult) {
        logger.i("User has updated a day configuration: $selectionResult")
        when (selectionResult) {
            is OpeningHoursSelectionResult.Enabled -> updateAndSaveConfiguration(selectionResult.day) { oldConfiguration ->
                oldConfiguration.copy(
                    enabled = true
                )
            }
            is OpeningHoursSelectionResult.Disabled -> updateAndSaveConfiguration(selectionResult.day) { oldConfiguration ->
                oldConfiguration.copy(
                    enabled = false
                )
            }
            is OpeningHoursSelectionResult.ClosedAllDay -> updateAndSaveConfiguration(selectionResult.day) { oldConfiguration ->
                oldConfiguration.copy(
                    enabled = false,
                    openAllDay = false
                )
            }
            is OpeningHoursSelectionResult.OpenAllDay -> updateAndSaveConfiguration(selectionResult.day) { oldConfiguration ->
                oldConfiguration.copy(
                    enabled = true,
                    openAllDay = true,
                    start = "00:00",
                    end = "23:59"
                )
            }
            is OpeningHoursSelectionResult.Timeframe -> updateAndSaveConfiguration(selectionResult.day) { oldConfiguration ->
                oldConfiguration.copy(
                    enabled = true,
                    openAllDay = false,
                    start = selectionResult.start,
                    end = selectionResult.end
                )
            }
        }
    }

    /**
     * Enabling also pushes the current list, so the triggers match what the screen shows.
     * Disabling sends no configuration.
     */
    fun onReachabilityToggled(newState: Boolean) {
        mixpanelTracking.trackEnableBusinessOpeningHours(newState, channelId)
        when (newState) {
            true -> {
                businessChannelReachabilityRepository.enableReachability()
                businessChannelReachabilityRepository.updateAllTriggers(_activeConfiguration.value)
            }
            false -> businessChannelReachabilityRepository.disableReachability()
        }
    }

    fun onUserSelectedChangedTime(day: Weekday, timeSlot: SelectedTimeSlot, hour: Int, minute: Int) {
        // Pads both parts to two digits, e.g. hour 9 and minute 5 give "09:05", which the
        // colon-stripping comparison reads as 905.
        val minuteString = minute.toString().padStart(2, '0')
        val hourString = hour.toString().padStart(2, '0')
        val time = "$hourString:$minuteString"
        val updatedTime: ChangedTime = when (timeSlot) {
            SelectedTimeSlot.START -> _updatedTimeForBottomSheet.value.copy(
                start = time,
                startHour = hour,
                startMinute = minute
            )
            SelectedTimeSlot.END -> _updatedTimeForBottomSheet.value.copy(
                end = time,
                endHour = hour,
                endMinute = minute
            )
        }
        logger.d("data for validating: new: $updatedTime; old: ${_updatedTimeForBottomSheet.value}")
        // Validation runs on the merged value before it is stored, so a slot not yet picked is
        // still null and falls back to the stored day's time.
        validateInput(day, updatedTime)
        _updatedTimeForBottomSheet.value = updatedTime
    }

    fun openTimeSelection(configuration: Pair<Weekday, ReachabilityDay>) {
        viewModelScope.launch {
            _uiCommand.send(BusinessChannelOpeningHoursUiCommand.ShowTimeSelectionUi(configuration))
        }
    }

    /**
     * Returns without saving when the day is not in the current list. Otherwise the full list,
     * with one entry replaced, is sent to the repository.
     */
    private fun updateAndSaveConfiguration(
        dayToUpdate: Weekday,
        update: (ReachabilityDay) -> ReachabilityDay
    ) {
        val currentActiveConfiguration = _activeConfiguration.value
        val configToUpdate = currentActiveConfiguration.firstOrNull {
            it.first == dayToUpdate
        } ?: return
        val updatedConfigPair = configToUpdate.copy(second = update(configToUpdate.second))
        val updatedList = currentActiveConfiguration.map { (day, config) ->
            if (day == dayToUpdate) {
                updatedConfigPair
            } else {
                day to config
            }
        }
        businessChannelReachabilityRepository.updateAllTriggers(updatedList)
    }

    fun validateInput(day: Weekday, update: ChangedTime?) {
        // A day missing from the list gives a null currentConfig, so the TIME_NOT_SET check is
        // skipped and only the new times are compared.
        val currentConfig = _activeConfiguration.value.firstOrNull { it.first == day }?.second
        val time = isTimeConfigurationValid(update, currentConfig)
        _timeValidation.value = time
    }
}
