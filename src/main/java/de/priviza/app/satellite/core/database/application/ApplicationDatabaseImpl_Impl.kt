/*
 * Concrete Room database with one table, transfer_history_table. When Room opens the file, the
 * delegate from createOpenDelegate creates tables on a fresh database, drops them for destructive
 * migration, checks the stored table against the expected shape and starts the invalidation
 * tracker. The tracker watches that table, so the DAO's flows re-query after writes. The DAO is
 * created lazily and shares this database instance.
 */
package de.priviza.app.satellite.core.database.application

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao_Impl
import kotlin.reflect.KClass
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
internal class ApplicationDatabaseImpl_Impl : ApplicationDatabaseImpl() {
    /**
     * Kotlin's default lazy is synchronized, so every call to transferHistoryDao gets the same DAO
     * instance.
     */
    private val _transferHistoryDao: Lazy<TransferHistoryDao> =
        lazy {
            TransferHistoryDao_Impl(this)
        }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate =
            object : RoomOpenDelegate(10, "8eb82606dcad9c7b166c295c45cc9877", "dc73dae8e2c5b436498c258a1904e5be") {
                public override fun createAllTables(connection: androidx.sqlite.SQLiteConnection) {
                    // userOrChannelId is the primary key, so each id holds at most one row.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `transfer_history_table` (`userOrChannelId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`userOrChannelId`))")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Stores this schema's identity hash; OR REPLACE keeps that row unique.
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8eb82606dcad9c7b166c295c45cc9877')")
                }

                public override fun dropAllTables(connection: androidx.sqlite.SQLiteConnection) {
                    // Removes only the data table during destructive migration; room_master_table
                    // is not touched here.
                    connection.execSQL("DROP TABLE IF EXISTS `transfer_history_table`")
                }

                public override fun onCreate(connection: androidx.sqlite.SQLiteConnection) {
                }

                public override fun onOpen(connection: androidx.sqlite.SQLiteConnection) {
                    // Runs on every open so the invalidation tracker can notify observers such as
                    // the DAO's flows.
                    internalInitInvalidationTracker(connection)
                }

                public override fun onPreMigrate(connection: androidx.sqlite.SQLiteConnection) {
                    // Clears full-text-search sync triggers before migrating; this schema declares
                    // no FTS tables.
                    dropFtsSyncTriggers(connection)
                }

                public override fun onPostMigrate(connection: androidx.sqlite.SQLiteConnection) {
                }

                public override fun onValidateSchema(connection: androidx.sqlite.SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    val _columnsTransferHistoryTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    // The fourth argument is the primary-key position: 1 marks the sole key
                    // column, and timestamp's 0 keeps it out of the key.
                    _columnsTransferHistoryTable["userOrChannelId"] =
                        TableInfo.Column("userOrChannelId", "TEXT", true, 1, null, 1)
                    _columnsTransferHistoryTable["timestamp"] =
                        TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
                    val _foreignKeysTransferHistoryTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesTransferHistoryTable: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoTransferHistoryTable: TableInfo =
                        TableInfo(
                            "transfer_history_table",
                            _columnsTransferHistoryTable,
                            _foreignKeysTransferHistoryTable,
                            _indicesTransferHistoryTable,
                        )
                    val _existingTransferHistoryTable: TableInfo =
                        TableInfo.read(connection, "transfer_history_table")
                    // Any difference, such as timestamp stored as TEXT or an extra index, fails
                    // with both shapes reported.
                    if (!_infoTransferHistoryTable.equals(_existingTransferHistoryTable)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "transfer_history_table(de.priviza.app.satellite.core.database.application.transfer.TransferHistoryEntity).\n Expected:\n" +
                                "$_infoTransferHistoryTable\n Found:\n$_existingTransferHistoryTable",
                        )
                    }
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only transfer_history_table is observed; no FTS shadow tables or views need mapping.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "transfer_history_table")
    }

    public override fun clearAllTables() {
        // Deletes all rows but keeps the table; false means no foreign keys.
        super.performClear(false, "transfer_history_table")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Empty list because the DAO reads and writes only String and Long columns directly.
        _typeConvertersMap[TransferHistoryDao::class] = TransferHistoryDao_Impl.Companion.getRequiredConverters()
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations exist, so version upgrades take the destructive path chosen in
        // initialize and lose stored rows.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun transferHistoryDao(): TransferHistoryDao = _transferHistoryDao.value
}
