package de.priviza.app.satellite.core.domain.user.contract

import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.coroutines.flow.Flow

interface MasterSipIdPreferencesDataSource {
    val masterSipId: Flow<UserId?>

    /**
     * This takes a plain String, while masterSipId emits UserId values.
     */
    suspend fun setMasterSipId_BBEBapQ(masterSipId: String)

    suspend fun deleteMasterSipId()
}
