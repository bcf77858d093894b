/*
 * Stores whether the user has acknowledged the Samsung notification tutorial, exposes it as a
 * Boolean flow, and lets callers set or wipe it.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.other.contract.UserDialogAcknowledgementDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserDialogAcknowledgementDataSourceImpl(
    private val logger: Logger,
    private val context: Context
) : UserDialogAcknowledgementDataSource {
    override val samsungNotificationTutorialAcknowledged: Flow<Boolean> =
        context.userDialogAcknowledgementPreferences.data.map {
            // A missing key reads as false, so the flow reports false until the first
            // acknowledgement and again after clearing.
            it[UserDialogAcknowledgementKeys.samsungNotificationTutorial] ?: false
        }.also { logger.d("get samsungNotificationTutorialAcknowledged: $it") }

    override suspend fun acknowledgeSamsungNotificationTutorial() {
        // edit suspends until the change is written, so the log below runs only after the change
        // is stored; repeat calls just write true again.
        context.userDialogAcknowledgementPreferences.edit {
            it[UserDialogAcknowledgementKeys.samsungNotificationTutorial] = true
        }
        logger.d("samsungNotificationTutorial acknowledged")
    }

    override suspend fun clearAllAcknowledgements() {
        // Removes every key in this store, not only the tutorial flag.
        context.userDialogAcknowledgementPreferences.edit { it.clear() }
        logger.d("All dialog acknowledgements cleared")
    }
}
