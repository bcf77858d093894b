/*
 * Implements the transfer-history DAO on the database passed in. Reads go through createFlow,
 * which runs the query on a database connection and runs it again whenever transfer_history_table
 * changes. Writes block the caller inside a write transaction and use an upsert adapter built once
 * in init. Both paths use only the one table and its two columns.
 */
package de.priviza.app.satellite.core.database.application.transfer

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import kotlinx.coroutines.flow.Flow
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
internal class TransferHistoryDao_Impl(
    __db: RoomDatabase,
) : TransferHistoryDao {
    private val __db: RoomDatabase

    private val __upsertAdapterOfTransferHistoryEntity: EntityUpsertAdapter<TransferHistoryEntity>

    init {
        this.__db = __db
        // Inserts a row, or updates it when one with the same primary key already exists.
        this.__upsertAdapterOfTransferHistoryEntity =
            EntityUpsertAdapter<TransferHistoryEntity>(
                object : EntityInsertAdapter<TransferHistoryEntity>() {
                    // Tried first; when the primary key already exists, the upsert adapter falls
                    // back to the UPDATE statement below.
                    protected override fun createQuery(): String = "INSERT INTO `transfer_history_table` (`userOrChannelId`,`timestamp`) VALUES (?,?)"

                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: TransferHistoryEntity,
                    ) {
                        statement.bindText(1, entity.userOrChannelId)
                        statement.bindLong(2, entity.timestamp)
                    }
                },
                object : androidx.room.EntityDeleteOrUpdateAdapter<TransferHistoryEntity>() {
                    protected override fun createQuery(): String = "UPDATE `transfer_history_table` SET `userOrChannelId` = ?,`timestamp` = ? WHERE `userOrChannelId` = ?"

                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: TransferHistoryEntity,
                    ) {
                        statement.bindText(1, entity.userOrChannelId)
                        statement.bindLong(2, entity.timestamp)
                        // The id is bound twice, as the SET value and in WHERE to find the row;
                        // upserting (a, 200) over (a, 100) leaves one row with 200.
                        statement.bindText(3, entity.userOrChannelId)
                    }
                },
            )
    }

    public override fun getRecentTransfers(count: Int): Flow<List<TransferHistoryEntity>> {
        // Newest first by timestamp; LIMIT takes count, so 0 yields an empty list and a negative
        // count lifts the limit in SQLite.
        val _sql: String = "SELECT * FROM transfer_history_table ORDER BY timestamp DESC LIMIT ?"
        // false: the query runs outside a transaction; the table array tells the tracker which
        // changes trigger a new emission.
        return createFlow(
            __db,
            false,
            arrayOf<String>(
                "transfer_history_table",
            ),
        ) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, count.toLong())
                // Throws if the result lacks either column, so a schema mismatch surfaces here
                // rather than as wrong data.
                val _columnIndexOfUserOrChannelId: Int = getColumnIndexOrThrow(_stmt, "userOrChannelId")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: MutableList<TransferHistoryEntity> = mutableListOf()
                // Rows with timestamps 5, 9, 7 and count 2 step as 9 then 7, giving two items.
                while (_stmt.step()) {
                    val _item: TransferHistoryEntity
                    val _tmpUserOrChannelId: String
                    _tmpUserOrChannelId = _stmt.getText(_columnIndexOfUserOrChannelId)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = TransferHistoryEntity(userOrChannelId = _tmpUserOrChannelId, timestamp = _tmpTimestamp)
                    _result.add(element = _item)
                }
                _result
            } finally {
                // Closes the statement even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    public override fun insertOrUpdateTransfer(transferHistoryEntity: TransferHistoryEntity) {
        // Not suspending, so it blocks the calling thread; false marks a write, and true wraps the
        // upsert in a transaction.
        performBlocking(__db, false, true) { _connection: SQLiteConnection ->
            __upsertAdapterOfTransferHistoryEntity.upsert(_connection, transferHistoryEntity)
        }
    }

    public companion object {
        /**
         * No type converters: both fields map to native SQLite types.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
