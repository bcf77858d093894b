/*
 * Implements JournalDao over the journal_entries table, converting createdAt to and from epoch
 * milliseconds with InstantToLongConverter. Each operation runs its SQL through performSuspending
 * on the database passed in; writes run inside a transaction, and the read does not. insert goes
 * through an upsert adapter that pairs an INSERT with an UPDATE keyed on id. deleteEntriesBefore
 * reports how many rows it removed.
 */
package de.priviza.app.satellite.core.database.diagnostics.journal

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.priviza.app.satellite.core.database.converter.InstantToLongConverter
import kotlin.reflect.KClass
import kotlinx.datetime.Instant

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "PrivatePropertyName", "DEPRECATION", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RedundantSuppression", "RedundantSamConstructor", "ktlint:standard:backing-property-naming"])
public class JournalDao_Impl(
    __db: RoomDatabase,
) : JournalDao {
    private val __db: RoomDatabase

    private val __instantToLongConverter: InstantToLongConverter = InstantToLongConverter()

    /**
     * Tries the INSERT first and, when the id already exists, runs the UPDATE instead.
     */
    private val __upsertAdapterOfJournalEntryEntity: EntityUpsertAdapter<JournalEntryEntity>
    init {
        this.__db = __db
        this.__upsertAdapterOfJournalEntryEntity = EntityUpsertAdapter<JournalEntryEntity>(object : EntityInsertAdapter<JournalEntryEntity>() {
            // nullif turns id 0, the entity default, into NULL so SQLite assigns the next
            // AUTOINCREMENT id. For example, id 0 inserts as a new row, while id 7 is stored as 7.
            protected override fun createQuery(): String = "INSERT INTO `journal_entries` (`id`,`type`,`createdAt`,`payload`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: JournalEntryEntity) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.type)
                // createdAt is stored as epoch milliseconds; an Instant one second after the epoch
                // binds 1000.
                val _tmp: Long? = __instantToLongConverter.fromKotlinInstant(entity.createdAt)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmp)
                }
                statement.bindText(4, entity.payload)
            }
        }, object : EntityDeleteOrUpdateAdapter<JournalEntryEntity>() {
            // Rewrites every column of the row whose id matches; the id is bound twice, as the new
            // value and as the WHERE key, both from entity.id.
            protected override fun createQuery(): String = "UPDATE `journal_entries` SET `id` = ?,`type` = ?,`createdAt` = ?,`payload` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: JournalEntryEntity) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.type)
                val _tmp: Long? = __instantToLongConverter.fromKotlinInstant(entity.createdAt)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmp)
                }
                statement.bindText(4, entity.payload)
                statement.bindLong(5, entity.id)
            }
        })
    }

    /**
     * An entry with id 0 gets a new row; one whose id already exists overwrites that row through
     * the UPDATE.
     */
    public override suspend fun insert(entry: JournalEntryEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfJournalEntryEntity.upsert(_connection, entry)
    }

    public override suspend fun getEntries(): List<JournalEntryEntity> {
        // No ORDER BY, so callers get rows in whatever order SQLite returns them.
        val _sql: String = "SELECT * FROM journal_entries"
        // true, false: read-only access without a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are located by name once, before stepping, so the SELECT * column order
                // does not matter; a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
                val _result: MutableList<JournalEntryEntity> = mutableListOf()
                // step() returns false after the last row, so an empty table yields an empty list.
                while (_stmt.step()) {
                    val _item: JournalEntryEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpCreatedAt: Instant?
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    val _tmp_1: Instant? = __instantToLongConverter.toKotlinInstant(_tmp)
                    // A NULL createdAt reaches error(), which throws IllegalStateException and
                    // abandons the whole read, since the entity field is non-null.
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                    } else {
                        _tmpCreatedAt = _tmp_1
                    }
                    val _tmpPayload: String
                    _tmpPayload = _stmt.getText(_columnIndexOfPayload)
                    _item = JournalEntryEntity(_tmpId,_tmpType,_tmpCreatedAt,_tmpPayload)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when row mapping throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteEntriesBefore(instant: Instant): Int {
        // Strict less-than: an entry created exactly at instant is kept.
        val _sql: String = "DELETE FROM journal_entries WHERE createdAt < ?"
        // false, true: write access inside a transaction, so the delete and the change count are
        // read on the same connection.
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
                // Returns SQLite's changed-row count for this DELETE, which is the number of
                // entries removed, or 0 when none were older.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because the converter is created directly in this class, so nothing must be
         * supplied to the database builder.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
