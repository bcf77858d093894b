/*
 * Immutable snapshot of the advanced settings screen: contacts sort order, ringtone picker
 * visibility, ringtone choices and the current selection. The defaults serve as the state before
 * any data arrives.
 */
package de.priviza.app.satellite.app.settings.design

import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone

data class AdvancedSettingsScreenUiState(
    val contactsSortingOrder: ContactsSortingOrder = ContactsSortingOrder.LASTNAME,
    val showRingtoneSetting: Boolean = false,
    val availableRingtones: List<AppRingtone> = listOf(),
    val selectedRingtone: AppRingtone = AppRingtone.SYSTEM_DEFAULT
)
