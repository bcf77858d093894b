/*
 * Persists the chosen ringtone in a preferences DataStore as the AppRingtone constant's name and
 * exposes it as a flow. setSelectedRingtone writes the key, and the flow decodes it again,
 * emitting only when the decoded value changes.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePreferencesDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The delegate keeps one DataStore instance for the "ringtone" file, shared by reads and writes.
 */
private val Context.ringtonePreferences by preferencesDataStore(name = "ringtone")

class RingtonePreferencesDataSourceImpl(
  private val logger: Logger,
  private val context: Context,
) : RingtonePreferencesDataSource {

  override val selectedRingtone: Flow<AppRingtone?> =
    context.ringtonePreferences.data
      .map { preferences -> preferences[RingtonePreferencesKeys.selectedRingtone] }
      .map { value -> value?.let(AppRingtone::valueOf) }
      .distinctUntilChanged()
      .also { value -> logger.i("selectedRingtone is: $value") }

  override suspend fun setSelectedRingtone(ringtone: AppRingtone) {
    context.ringtonePreferences.edit { preferences ->
      preferences[RingtonePreferencesKeys.selectedRingtone] = ringtone.name
    }

    logger.i("selectedRingtone set to: $ringtone")
  }
}

private object RingtonePreferencesKeys {

  /**
   * Holds AppRingtone.name, so renaming a constant leaves earlier stored values undecodable.
   */
  val selectedRingtone = stringPreferencesKey("selectedRingtone")
}
