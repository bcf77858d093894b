/*
 * Reads and writes the chosen ringtone; readers map a null emission to SYSTEM_DEFAULT.
 */
package de.priviza.app.satellite.core.domain.ringtone.contract

import kotlinx.coroutines.flow.Flow

interface RingtonePreferencesDataSource {
    val selectedRingtone: Flow<AppRingtone?>
    suspend fun setSelectedRingtone(ringtone: AppRingtone)
}
