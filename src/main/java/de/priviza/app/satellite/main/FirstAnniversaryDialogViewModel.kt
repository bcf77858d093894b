package de.priviza.app.satellite.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Reads the figures of the first anniversary dialog from the payload of the notification. Numbers
 * arrive from the database as Long, so each is read as a Number; a missing one stays null.
 */
class FirstAnniversaryDialogViewModel(
    private val firstAnniversaryNotificationRepository: FirstAnniversaryNotificationRepository,
) : ViewModel() {

    val uiState: StateFlow<FirstAnniversaryDialogUiState> =
        firstAnniversaryNotificationRepository
            .subscribeForFirstAnniversaryNotification()
            .map { notification ->
                val payload = notification?.payload
                FirstAnniversaryDialogUiState(
                    minutes = (payload?.get("minutes") as? Number)?.toInt(),
                    monthWithMostMinutes = (payload?.get("monthWithMostMinutes") as? Number)?.toInt(),
                    monthMinutes = (payload?.get("monthMinutes") as? Number)?.toInt(),
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, FirstAnniversaryDialogUiState())

    fun dialogDismissed() {
        firstAnniversaryNotificationRepository.dismiss()
    }
}
