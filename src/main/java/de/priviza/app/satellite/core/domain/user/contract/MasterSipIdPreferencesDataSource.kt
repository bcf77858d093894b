/*
 * Keeps a master SIP id readable as a nullable flow, with suspend calls to set or delete it.
 */
package de.priviza.app.satellite.core.domain.user.contract

import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.coroutines.flow.Flow

interface MasterSipIdPreferencesDataSource {
    val masterSipId: Flow<UserId?>

    suspend fun setMasterSipId(masterSipId: UserId)

    suspend fun deleteMasterSipId()
}
