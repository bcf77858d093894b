/*
 * Saves a ringtone choice by passing it straight to the preferences data source, whose
 * selectedRingtone flow readers observe.
 */
package de.priviza.app.satellite.core.domain.ringtone.usecase

import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePreferencesDataSource

class SetRingtoneUseCase(
    private val ringtonePreferencesDataSource: RingtonePreferencesDataSource,
) {
    /**
     * Suspends until the data source finishes the write, and any exception it throws reaches the
     * caller.
     */
    suspend operator fun invoke(ringtone: AppRingtone) = ringtonePreferencesDataSource.setSelectedRingtone(ringtone)
}
