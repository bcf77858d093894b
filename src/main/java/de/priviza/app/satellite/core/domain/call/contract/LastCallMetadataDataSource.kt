/*
 * Keeps the most recent call's metadata, observable as a flow, with suspending calls that store or
 * delete it.
 */
package de.priviza.app.satellite.core.domain.call.contract

import de.priviza.app.satellite.core.domain.call.model.CallMetadata
import kotlinx.coroutines.flow.Flow

interface LastCallMetadataDataSource {
    /**
     * Emits null while nothing is stored.
     */
    val lastCallMetadata: Flow<CallMetadata?>
    suspend fun setLastCallMetadata(metadata: CallMetadata)
    suspend fun deleteData()
}
