package de.priviza.app.satellite.core.database.application

import androidx.room.c_2
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao_Impl
import kotlin.reflect.KClass
import t8.f0_2
import z8.o_2

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
internal class ApplicationDatabaseImpl_Impl : ApplicationDatabaseImpl() {
    /**
     * Built on first use and then reused, so every caller of transferHistoryDao gets the same
     * instance.
     */
    private val _transferHistoryDao: Lazy<TransferHistoryDao> =
        lazy {
            TransferHistoryDao_Impl(this)
        }

    protected override fun createOpenDelegate(): f0_2 {
        val _openDelegate: f0_2 =
            object : f0_2(10, "8eb82606dcad9c7b166c295c45cc9877", "dcc791acc0bd359db207bec7c9b60c97") {
                public override fun createAllTables(connection: d9.b_2) {
                    // userOrChannelId is the primary key, so each user or channel keeps at most
                    // one row. IF NOT EXISTS lets this run again without failing.
                    d9.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `transfer_history_table` (`userOrChannelId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`userOrChannelId`))")
                    d9.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // The stored hash is the same as the first hash passed to the delegate above.
                    // Keep both equal whenever the schema changes.
                    d9.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8eb82606dcad9c7b166c295c45cc9877')")
                }

                public override fun dropAllTables(connection: d9.b_2) {
                    // Only the app table is dropped. room_master_table stays.
                    d9.a_2.a(connection, "DROP TABLE IF EXISTS `transfer_history_table`")
                }

                public override fun onCreate(connection: d9.b_2) {
                }

                public override fun onOpen(connection: d9.b_2) {
                    // Observed queries are only re-run after writes once this tracker is set up on
                    // the opened connection.
                    internalInitInvalidationTracker(connection)
                }

                public override fun onPreMigrate(connection: d9.b_2) {
                    z8.b_2.a(connection)
                }

                public override fun onPostMigrate(connection: d9.b_2) {
                }

                // Compares the expected shape of transfer_history_table with what is on disk. Any
                // difference returns a failure result holding both descriptions instead of
                // throwing here.
                public override fun onValidateSchema(connection: d9.b_2): f0_2.a_2 {
                    val _columnsTransferHistoryTable: MutableMap<String, o_2.a_2> = mutableMapOf()
                    _columnsTransferHistoryTable["userOrChannelId"] =
                        o_2.a_2("userOrChannelId", "TEXT", true, 1, null, 1)
                    _columnsTransferHistoryTable["timestamp"] =
                        o_2.a_2("timestamp", "INTEGER", true, 0, null, 1)
                    val _foreignKeysTransferHistoryTable: MutableSet<o_2.c_2> = mutableSetOf()
                    val _indicesTransferHistoryTable: MutableSet<o_2.d_2> = mutableSetOf()
                    val _infoTransferHistoryTable: o_2 =
                        o_2(
                            "transfer_history_table",
                            _columnsTransferHistoryTable,
                            _foreignKeysTransferHistoryTable,
                            _indicesTransferHistoryTable,
                        )
                    val _existingTransferHistoryTable: o_2 =
                        o_2.e.a(connection, "transfer_history_table")
                    if (!_infoTransferHistoryTable.equals(_existingTransferHistoryTable)) {
                        return f0_2.a_2(
                            false,
                            "transfer_history_table(de.priviza.app.satellite.core.database.application.transfer.TransferHistoryEntity).\n Expected:\n" +
                                "$_infoTransferHistoryTable\n Found:\n$_existingTransferHistoryTable",
                        )
                    }
                    return f0_2.a_2(true, null)
                }
            }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): c_2 {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Lists every table whose writes notify observers. A new table must be named here as well.
        return c_2(this, _shadowTablesMap, _viewTables, "transfer_history_table")
    }

    public override fun clearAllTables() {
        // Every table must be named here. A table left out keeps its rows after
        // purgeDataOfAllTables.
        super.performClear(false, "transfer_history_table")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // An empty list, because both columns map directly to TEXT and INTEGER.
        _typeConvertersMap[TransferHistoryDao::class] = TransferHistoryDao_Impl.Companion.getRequiredConverters()
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out x8.a_2>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out x8.a_2>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out x8.a_2>, x8.a_2>): List<x8.b_2> {
        val _autoMigrations: MutableList<x8.b_2> = mutableListOf()
        return _autoMigrations
    }

    public override fun transferHistoryDao(): TransferHistoryDao = _transferHistoryDao.value
}
