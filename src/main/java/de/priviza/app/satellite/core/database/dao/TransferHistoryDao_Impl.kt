/*
 * Keeps one timestamp per user or channel in transfer_history_table and reads back the newest
 * entries. Writes go through an upsertion adapter that tries the INSERT and, when it hits a
 * unique-key conflict, runs the UPDATE instead, all inside one transaction. Reads return a Flow
 * that reruns the query whenever Room reports a change to transfer_history_table and maps each row
 * into a TransferHistoryEntity.
 */
package de.priviza.app.satellite.core.database.dao

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import de.priviza.app.satellite.core.database.entity.TransferHistoryEntity

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

public class TransferHistoryDao_Impl public constructor(db: RoomDatabase) : TransferHistoryDao {
  private val db: RoomDatabase

  /**
   * Pairs the insert and the update statement; a row's identity is userOrChannelId, because the
   * UPDATE matches on it.
   */
  private val upsertionAdapter: EntityUpsertionAdapter<TransferHistoryEntity>

  init {
    this.db = db
    this.upsertionAdapter = EntityUpsertionAdapter(
      object : EntityInsertionAdapter<TransferHistoryEntity>(db) {
        protected override fun createQuery(): String =
            "INSERT INTO `transfer_history_table` (`userOrChannelId`,`timestamp`) VALUES (?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: TransferHistoryEntity) {
          statement.bindString(1, entity.userOrChannelId)
          statement.bindLong(2, entity.timestamp)
        }
      },
      object : EntityDeletionOrUpdateAdapter<TransferHistoryEntity>(db) {
        protected override fun createQuery(): String =
            "UPDATE `transfer_history_table` SET `userOrChannelId` = ?,`timestamp` = ? WHERE `userOrChannelId` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: TransferHistoryEntity) {
          statement.bindString(1, entity.userOrChannelId)
          statement.bindLong(2, entity.timestamp)
          // The WHERE placeholder gets the same id as the SET clause, so the key stays as it is
          // and, in effect, only the timestamp changes.
          statement.bindString(3, entity.userOrChannelId)
        }
      },
    )
  }

  public override fun getRecentTransfers(count: Int): Flow<List<TransferHistoryEntity>> {
    // The statement is bound once, so the limit stays fixed for the life of the Flow: count 5
    // gives at most five rows, newest first. In SQLite a negative LIMIT means no limit, so -1
    // returns every row.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transfer_history_table ORDER BY timestamp DESC LIMIT ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, count.toLong())
    // false means the query does not run in a transaction; the table name is what triggers a rerun
    // after each write to it.
    return CoroutinesRoom.createFlow(db, false, arrayOf("transfer_history_table"), object : Callable<List<TransferHistoryEntity>> {
      public override fun call(): List<TransferHistoryEntity> {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          // Indices are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          val _cursorIndexOfUserOrChannelId: Int = getColumnIndexOrThrow(_cursor, "userOrChannelId")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          // Sized from the cursor's row count so the list does not grow while it is filled.
          val _result: MutableList<TransferHistoryEntity> = ArrayList<TransferHistoryEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TransferHistoryEntity
            val _tmpUserOrChannelId: String
            _tmpUserOrChannelId = _cursor.getString(_cursorIndexOfUserOrChannelId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = TransferHistoryEntity(_tmpUserOrChannelId,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          // Runs even if reading a row throws, so the cursor never stays open.
          _cursor.close()
        }
      }

      // Hands the pooled query back once this callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun insertOrUpdateTransfer(transferHistoryEntity: TransferHistoryEntity): Unit {
    // Guards this blocking write against being called from inside a suspending Room transaction.
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      // Inserts a new id or replaces the stored timestamp for an existing one.
      upsertionAdapter.upsert(transferHistoryEntity)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  public companion object {
    /**
     * An empty list means this DAO needs no type converters.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
