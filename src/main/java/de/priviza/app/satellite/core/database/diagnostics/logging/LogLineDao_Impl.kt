/*
 * Implements the log line DAO over Room's SQLite statements: it inserts rows into the logs table,
 * reads them all back in order and deletes rows older than a given instant. Instants are stored as
 * longs through InstantToLongConverter. Each operation runs inside performSuspending, which gets
 * flags for read-only and for running in a transaction.
 */
package de.priviza.app.satellite.core.database.diagnostics.logging

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.priviza.app.satellite.core.database.converter.InstantToLongConverter
import kotlin.reflect.KClass
import kotlinx.datetime.Instant

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class LogLineDao_Impl(
    __db: RoomDatabase,
) : LogLineDao {
    private val __db: RoomDatabase

    /**
     * One converter instance serves all three operations.
     */
    private val __instantToLongConverter: InstantToLongConverter = InstantToLongConverter()

    private val __insertAdapterOfLogLineEntity: EntityInsertAdapter<LogLineEntity>
    init {
        this.__db = __db
        // nullif turns id 0 into NULL, so AUTOINCREMENT assigns the next id.
        this.__insertAdapterOfLogLineEntity = object : EntityInsertAdapter<LogLineEntity>() {
            // OR ABORT makes a constraint violation throw and undoes only this statement.
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `logs` (`id`,`createdAt`,`threadId`,`threadName`,`level`,`tag`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: LogLineEntity) {
                // Bind positions start at 1 and follow the column list of the query.
                statement.bindLong(1, entity.id)
                val _tmp: Long? = __instantToLongConverter.fromKotlinInstant(entity.createdAt)
                // A null converted instant stores NULL in createdAt.
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmp)
                }
                statement.bindLong(3, entity.threadId)
                statement.bindText(4, entity.threadName)
                // The level is stored as a long and read back with toInt.
                statement.bindLong(5, entity.level.toLong())
                statement.bindText(6, entity.tag)
                statement.bindText(7, entity.message)
            }
        }
    }

    /**
     * Runs as a write inside a transaction: read-only is false and in-transaction is true.
     */
    public override suspend fun insert(logLine: LogLineEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLogLineEntity.insert(_connection, logLine)
    }

    public override suspend fun getLogs(): List<LogLineEntity> {
        // id breaks ties between lines with equal createdAt, so such lines come back in insertion
        // order.
        val _sql: String = "SELECT * FROM logs ORDER BY createdAt, id"
        // Runs read-only and outside a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are found by name, so SELECT * does not depend on column order; a
                // missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "threadId")
                val _columnIndexOfThreadName: Int = getColumnIndexOrThrow(_stmt, "threadName")
                val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
                val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
                val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _result: MutableList<LogLineEntity> = mutableListOf()
                // step() returns false after the last row, so an empty table gives an empty list.
                while (_stmt.step()) {
                    val _tmp: Long? = if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)
                    // If the converter gives null, the read throws with this message and returns
                    // no rows at all.
                    val _tmpCreatedAt: Instant = __instantToLongConverter.toKotlinInstant(_tmp)
                        ?: error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                    _result.add(
                        LogLineEntity(
                            id = _stmt.getLong(_columnIndexOfId),
                            createdAt = _tmpCreatedAt,
                            threadId = _stmt.getLong(_columnIndexOfThreadId),
                            threadName = _stmt.getText(_columnIndexOfThreadName),
                            level = _stmt.getLong(_columnIndexOfLevel).toInt(),
                            tag = _stmt.getText(_columnIndexOfTag),
                            message = _stmt.getText(_columnIndexOfMessage),
                        ),
                    )
                }
                _result
            } finally {
                // The statement is closed even when the mapping throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteEntriesBefore(instant: Instant): Int {
        val _sql: String = "DELETE FROM logs WHERE createdAt < ?"
        // Runs as a write inside a transaction.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _tmpInstant: Long? = __instantToLongConverter.fromKotlinInstant(instant)
                if (_tmpInstant == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, _tmpInstant)
                }
                _stmt.step()
                // Returns the count of rows changed on this connection by the step above: three
                // lines older than the instant give 3.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The converter is created inside this class, so no converters have to be supplied from
         * outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
