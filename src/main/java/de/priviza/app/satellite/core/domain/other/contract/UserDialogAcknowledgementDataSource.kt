/*
 * Declares storage for the Samsung notification tutorial acknowledgement, observable as a flow,
 * plus a reset of every acknowledgement.
 */
package de.priviza.app.satellite.core.domain.other.contract

import kotlinx.coroutines.flow.Flow

interface UserDialogAcknowledgementDataSource {
    suspend fun acknowledgeSamsungNotificationTutorial()
    val samsungNotificationTutorialAcknowledged: Flow<Boolean?>
    suspend fun clearAllAcknowledgements()
}
