package de.priviza.app.satellite.core.domain.ringtone.usecase

import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePreferencesDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Callers always get a non-null value: a stored null emits SYSTEM_DEFAULT, a stored CELESTE emits
 * CELESTE.
 */
class GetSelectedRingtoneUseCase(
    private val ringtonePreferencesDataSource: RingtonePreferencesDataSource,
) {
    // Falls back to the system default when no ringtone has been stored.
    operator fun invoke(): Flow<AppRingtone> = ringtonePreferencesDataSource.selectedRingtone.map { stored -> stored ?: AppRingtone.SYSTEM_DEFAULT }
}
