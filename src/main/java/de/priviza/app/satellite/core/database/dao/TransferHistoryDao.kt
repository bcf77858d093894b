/*
 * Room DAO for the transfer history table: it reads the newest rows as a Flow and writes rows that
 * replace any conflicting one.
 */
package de.priviza.app.satellite.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.priviza.app.satellite.core.database.entity.TransferHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransferHistoryDao {
    /**
     * Newest first, at most count rows; the Flow emits again when the table changes.
     */
    @Query("SELECT * FROM transfer_history_table ORDER BY timestamp DESC LIMIT :count")
    fun getRecentTransfers(count: Int): Flow<List<TransferHistoryEntity>>

    /**
     * A row that conflicts with an existing one replaces it, so repeated writes update rather than
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    fun insertOrUpdateTransfer(transferHistoryEntity: TransferHistoryEntity)
}
