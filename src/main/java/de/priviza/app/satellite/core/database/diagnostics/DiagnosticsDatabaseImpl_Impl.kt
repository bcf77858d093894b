/*
 * Concrete Room database for diagnostics with two tables, journal_entries and logs, at schema
 * version 2. When the file is opened, Room uses the delegate from createOpenDelegate:
 * createAllTables builds the schema on a fresh file, onOpen starts change tracking, and
 * onValidateSchema checks the live tables against the expected columns. The DAO accessors hand out
 * lazily built instances that share this database. clearAllTables empties both tables in one call.
 */
package de.priviza.app.satellite.core.database.diagnostics

import de.priviza.app.satellite.core.database.diagnostics.journal.JournalDao
import de.priviza.app.satellite.core.database.diagnostics.journal.JournalDao_Impl
import de.priviza.app.satellite.core.database.diagnostics.logging.LogLineDao
import de.priviza.app.satellite.core.database.diagnostics.logging.LogLineDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ktlint:standard:backing-property-naming"])
public class DiagnosticsDatabaseImpl_Impl : DiagnosticsDatabaseImpl() {
    /**
     * Built on the first journalDao() call and reused afterwards; the default lazy mode
     * synchronizes, so concurrent first calls still share one instance.
     */
    private val _journalDao: Lazy<JournalDao> = lazy {
        JournalDao_Impl(this)
    }

    /**
     * Same lazy sharing as the journal DAO, for the logs table.
     */
    private val _logLineDao: Lazy<LogLineDao> = lazy {
        LogLineDao_Impl(this)
    }

    /**
     * Empties both tables; false tells performClear that neither table has foreign keys, matching
     * the empty foreign-key sets checked in onValidateSchema.
     */
    override fun clearAllTables() {
        super.performClear(false, "journal_entries", "logs")
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 2 plus two hash strings; the first is the same value createAllTables
        // records in room_master_table, which Room compares on later opens.
        val _openDelegate = object : RoomOpenDelegate(2, "8d8ffe894c0c92289c572fce9d20b016",
        "3e471284fcc7eb73944c01bebd5fdd87") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Column types and NOT NULL flags here must match the Column entries in
                // onValidateSchema, or the next open reports the table as invalid.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journal_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `payload` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAt` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `threadName` TEXT NOT NULL, `level` INTEGER NOT NULL, `tag` TEXT NOT NULL, `message` TEXT NOT NULL)")
                // INSERT OR REPLACE keeps a single row with id 42 even if this runs again.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d8ffe894c0c92289c572fce9d20b016')")
            }

            // Drops only the two entity tables and leaves room_master_table in place; used when
            // Room discards the schema destructively.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `journal_entries`")
                connection.execSQL("DROP TABLE IF EXISTS `logs`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Registers the invalidation tracker on each open, so writes to either table can
                // notify observers.
                internalInitInvalidationTracker(connection)
            }

            // Removes full-text-search sync triggers before any migration runs.
            public override fun onPreMigrate(connection: SQLiteConnection): Unit {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected TableInfo for each table, reads the actual one from SQLite and
            // compares them. The first mismatch returns false with an Expected/Found message, so
            // later tables are not checked.
            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsJournalEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Arguments: name, SQL type, not-null, primary-key position (1 only for id), no
                // default value.
                _columnsJournalEntries.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsJournalEntries.put("type", Column("type", "TEXT", true, 0, null, 1))
                _columnsJournalEntries.put("createdAt", Column("createdAt", "INTEGER", true, 0, null, 1))
                _columnsJournalEntries.put("payload", Column("payload", "TEXT", true, 0, null, 1))
                val _foreignKeysJournalEntries: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesJournalEntries: MutableSet<Index> = mutableSetOf()
                val _infoJournalEntries: TableInfo = TableInfo("journal_entries", _columnsJournalEntries, _foreignKeysJournalEntries, _indicesJournalEntries)
                // read queries the live table's columns, foreign keys and indices over the open
                // connection.
                val _existingJournalEntries: TableInfo = read(connection, "journal_entries")
                if (!_infoJournalEntries.equals(_existingJournalEntries)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                            |journal_entries(de.priviza.app.satellite.core.database.diagnostics.journal.JournalEntryEntity).
                            | Expected:
                            |""".trimMargin() + _infoJournalEntries + """
                            |
                            | Found:
                            |""".trimMargin() + _existingJournalEntries)
                }
                // The logs table is checked the same way, and only when journal_entries matched.
                val _columnsLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsLogs.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsLogs.put("createdAt", Column("createdAt", "INTEGER", true, 0, null, 1))
                _columnsLogs.put("threadId", Column("threadId", "INTEGER", true, 0, null, 1))
                _columnsLogs.put("threadName", Column("threadName", "TEXT", true, 0, null, 1))
                _columnsLogs.put("level", Column("level", "INTEGER", true, 0, null, 1))
                _columnsLogs.put("tag", Column("tag", "TEXT", true, 0, null, 1))
                _columnsLogs.put("message", Column("message", "TEXT", true, 0, null, 1))
                val _foreignKeysLogs: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesLogs: MutableSet<Index> = mutableSetOf()
                val _infoLogs: TableInfo = TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
                val _existingLogs: TableInfo = read(connection, "logs")
                if (!_infoLogs.equals(_existingLogs)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                            |logs(de.priviza.app.satellite.core.database.diagnostics.logging.LogLineEntity).
                            | Expected:
                            |""".trimMargin() + _infoLogs + """
                            |
                            | Found:
                            |""".trimMargin() + _existingLogs)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Tracks both tables with no shadow tables or views, so a change to either one can be
     * observed.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "journal_entries", "logs")
    }

    /**
     * No automatic migrations exist, so any version step falls to the destructive fallback set in
     * initialize.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Maps each DAO interface to the converter classes it needs supplied from outside;
     * JournalDao_Impl reports none because it constructs its converter itself.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(JournalDao::class, JournalDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(LogLineDao::class, LogLineDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No AutoMigrationSpec classes are required, matching the empty migration list.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun journalDao(): JournalDao = _journalDao.value

    public override fun logLineDao(): LogLineDao = _logLineDao.value
}
