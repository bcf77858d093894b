/*
 * Room's implementation of AppDatabaseImpl: it builds the SQLite open helper, hands out the DAOs
 * and wipes the tables on request. On open, RoomOpenHelper uses the delegate to create the tables
 * in a new file, compare the stored identity hash with the expected one, and check each table's
 * columns, foreign keys and indices against its entity. Foreign keys are switched on at every
 * open, so deleting an integration cascades to its contacts and from them to their phone numbers.
 */
package de.priviza.app.satellite.core.database

import de.priviza.app.satellite.core.database.dao.IntegrationContactDao
import de.priviza.app.satellite.core.database.dao.IntegrationContactDao_Impl
import de.priviza.app.satellite.core.database.dao.IntegrationDao
import de.priviza.app.satellite.core.database.dao.IntegrationDao_Impl
import de.priviza.app.satellite.core.database.dao.TransferHistoryDao
import de.priviza.app.satellite.core.database.dao.TransferHistoryDao_Impl

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class AppDatabaseImpl_Impl : AppDatabaseImpl() {
  /**
   * Each DAO is built on first access and then reused for the life of this database object; lazy's
   * default synchronized mode keeps concurrent first calls to one instance.
   */
  private val _integrationContactDao: Lazy<IntegrationContactDao> = lazy {
    IntegrationContactDao_Impl(this)
  }

  private val _integrationDao: Lazy<IntegrationDao> = lazy {
    IntegrationDao_Impl(this)
  }

  private val _transferHistoryDao: Lazy<TransferHistoryDao> = lazy {
    TransferHistoryDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate version 8 must equal the version in the @Database annotation; when the stored
    // version differs and no migration exists, initRoomDb's destructive fallback drops and
    // recreates the tables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(8) {
      // Runs only for a new file; IF NOT EXISTS keeps a rerun harmless, and the last two
      // statements record the identity hash in the single fixed row of room_master_table for later
      // opens to compare.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_history_table` (`userOrChannelId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`userOrChannelId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `integrations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `integration_name` TEXT NOT NULL, `local_version_timestamp` INTEGER)")
        // Each contact belongs to one integration, and deleting that integration deletes its
        // contacts, but only while foreign keys are enabled as onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`contact_id` TEXT NOT NULL, `name` TEXT, `first_name` TEXT, `last_name` TEXT, `company` TEXT, `contact_uri` TEXT, `avatar_uri` TEXT, `source` TEXT NOT NULL, `source_contact_id` TEXT NOT NULL, `integration_id` INTEGER NOT NULL, PRIMARY KEY(`contact_id`), FOREIGN KEY(`integration_id`) REFERENCES `integrations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Non-unique index on the (source_contact_id, source) pair, so the same pair may appear in
        // more than one row.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_source_contact_id_source` ON `contacts` (`source_contact_id`, `source`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_integration_id` ON `contacts` (`integration_id`)")
        // Numbers cascade from contacts, so deleting an integration with 2 contacts of 2 numbers
        // each removes 2 contact rows and 4 number rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `numbers` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `phone_number_e164` TEXT, `label` TEXT, FOREIGN KEY(`contact_id`) REFERENCES `contacts`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_numbers_contact_id` ON `numbers` (`contact_id`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc5773eb543560c26ea2792e9c2aeff0')")
      }

      // Drops only the four entity tables, leaving room_master_table in place; RoomOpenHelper
      // calls this when it rebuilds the schema.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `transfer_history_table`")
        db.execSQL("DROP TABLE IF EXISTS `integrations`")
        db.execSQL("DROP TABLE IF EXISTS `contacts`")
        db.execSQL("DROP TABLE IF EXISTS `numbers`")
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // SQLite leaves foreign-key enforcement off on each new connection, so without this the
        // cascades and reference checks would silently not happen.
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes any FTS content-sync triggers Room created before a migration runs.
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks tables in order (transfer history, integrations, contacts, numbers) and returns at
      // the first mismatch, so a failure report names one table and prints its expected and found
      // layout; the open then fails.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        val _columnsTransferHistoryTable: MutableMap<String, TableInfo.Column> = HashMap()
        // Column arguments are name, type, not-null flag, 1-based primary-key position (0 when not
        // in the key), default value and origin.
        _columnsTransferHistoryTable.put("userOrChannelId", TableInfo.Column("userOrChannelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransferHistoryTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransferHistoryTable: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesTransferHistoryTable: MutableSet<TableInfo.Index> = HashSet()
        val _infoTransferHistoryTable: TableInfo = TableInfo("transfer_history_table", _columnsTransferHistoryTable, _foreignKeysTransferHistoryTable, _indicesTransferHistoryTable)
        val _existingTransferHistoryTable: TableInfo = read(db, "transfer_history_table")
        if (!_infoTransferHistoryTable.equals(_existingTransferHistoryTable)) {
          return ValidationResult(false, """
              |transfer_history_table(de.priviza.app.satellite.core.database.entity.TransferHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoTransferHistoryTable + """
              |
              | Found:
              |""".trimMargin() + _existingTransferHistoryTable)
        }
        val _columnsIntegrations: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsIntegrations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIntegrations.put("integration_name", TableInfo.Column("integration_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Nullable (not-null flag false), matching the INTEGER column created without NOT NULL.
        _columnsIntegrations.put("local_version_timestamp", TableInfo.Column("local_version_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIntegrations: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesIntegrations: MutableSet<TableInfo.Index> = HashSet()
        val _infoIntegrations: TableInfo = TableInfo("integrations", _columnsIntegrations, _foreignKeysIntegrations, _indicesIntegrations)
        val _existingIntegrations: TableInfo = read(db, "integrations")
        if (!_infoIntegrations.equals(_existingIntegrations)) {
          return ValidationResult(false, """
              |integrations(de.priviza.app.satellite.core.database.entity.IntegrationEntity).
              | Expected:
              |""".trimMargin() + _infoIntegrations + """
              |
              | Found:
              |""".trimMargin() + _existingIntegrations)
        }
        val _columnsContacts: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsContacts.put("contact_id", TableInfo.Column("contact_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("first_name", TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("last_name", TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("company", TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("contact_uri", TableInfo.Column("contact_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("avatar_uri", TableInfo.Column("avatar_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("source_contact_id", TableInfo.Column("source_contact_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("integration_id", TableInfo.Column("integration_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContacts: MutableSet<TableInfo.ForeignKey> = HashSet()
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns, matching the CASCADE/NO ACTION clause in
        // createAllTables.
        _foreignKeysContacts.add(TableInfo.ForeignKey("integrations", "CASCADE", "NO ACTION", listOf("integration_id"), listOf("id")))
        val _indicesContacts: MutableSet<TableInfo.Index> = HashSet()
        // Index arguments are name, unique flag, columns and sort orders.
        _indicesContacts.add(TableInfo.Index("index_contacts_source_contact_id_source", false, listOf("source_contact_id", "source"), listOf("ASC", "ASC")))
        _indicesContacts.add(TableInfo.Index("index_contacts_integration_id", false, listOf("integration_id"), listOf("ASC")))
        val _infoContacts: TableInfo = TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts)
        val _existingContacts: TableInfo = read(db, "contacts")
        if (!_infoContacts.equals(_existingContacts)) {
          return ValidationResult(false, """
              |contacts(de.priviza.app.satellite.core.database.entity.ContactEntity).
              | Expected:
              |""".trimMargin() + _infoContacts + """
              |
              | Found:
              |""".trimMargin() + _existingContacts)
        }
        val _columnsNumbers: MutableMap<String, TableInfo.Column> = HashMap()
        // Declared INTEGER PRIMARY KEY AUTOINCREMENT, so this column is the table's SQLite rowid.
        _columnsNumbers.put("rowid", TableInfo.Column("rowid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumbers.put("contact_id", TableInfo.Column("contact_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumbers.put("phone_number", TableInfo.Column("phone_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumbers.put("phone_number_e164", TableInfo.Column("phone_number_e164", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumbers.put("label", TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNumbers: MutableSet<TableInfo.ForeignKey> = HashSet()
        _foreignKeysNumbers.add(TableInfo.ForeignKey("contacts", "CASCADE", "NO ACTION", listOf("contact_id"), listOf("contact_id")))
        val _indicesNumbers: MutableSet<TableInfo.Index> = HashSet()
        _indicesNumbers.add(TableInfo.Index("index_numbers_contact_id", false, listOf("contact_id"), listOf("ASC")))
        val _infoNumbers: TableInfo = TableInfo("numbers", _columnsNumbers, _foreignKeysNumbers, _indicesNumbers)
        val _existingNumbers: TableInfo = read(db, "numbers")
        if (!_infoNumbers.equals(_existingNumbers)) {
          return ValidationResult(false, """
              |numbers(de.priviza.app.satellite.core.database.entity.PhoneNumberEntity).
              | Expected:
              |""".trimMargin() + _infoNumbers + """
              |
              | Found:
              |""".trimMargin() + _existingNumbers)
        }
        // All four tables match their entities.
        return ValidationResult(true, null)
      }
    }, "dc5773eb543560c26ea2792e9c2aeff0", "ff4c9f1e7137830583fee2a82e9d6455")
    // The file name comes from the builder configuration, which initRoomDb sets.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // No FTS shadow tables and no views, so the tracker watches only the four tables named.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "transfer_history_table", "integrations", "contacts", "numbers")
  }

  public override fun clearAllTables() {
    // Rejects calls on the main thread, since the deletes, checkpoint and VACUUM all do disk work.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Defers foreign-key checks to commit, so deletes in any order cannot fail partway; with
      // every table emptied, no violation is left at commit. With foreign keys on, deleting
      // integrations already cascades through contacts and numbers.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // This table has no foreign keys and is independent of the others.
      _db.execSQL("DELETE FROM `transfer_history_table`")
      _db.execSQL("DELETE FROM `integrations`")
      _db.execSQL("DELETE FROM `contacts`")
      _db.execSQL("DELETE FROM `numbers`")
      super.setTransactionSuccessful()
    } finally {
      // Commits if setTransactionSuccessful ran and rolls back otherwise; the checkpoint and
      // VACUUM below also run after a failed delete.
      super.endTransaction()
      // A full WAL checkpoint copies logged pages into the main file; the cursor is closed at once
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open; otherwise it rebuilds the file to give back the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs, so Room can
   * check at build time that each one was supplied.
   */
  override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: MutableMap<Class<out Any>, List<Class<out Any>>> = HashMap()
    _typeConvertersMap.put(IntegrationContactDao::class.java, IntegrationContactDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(IntegrationDao::class.java, IntegrationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransferHistoryDao::class.java, TransferHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations exist, and initRoomDb adds no manual ones, so any version change goes
   * through the destructive fallback.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the shared lazily built instance declared above.
   */
  override fun integrationContactDao(): IntegrationContactDao = _integrationContactDao.value

  override fun integrationDao(): IntegrationDao = _integrationDao.value

  override fun transferHistoryDao(): TransferHistoryDao = _transferHistoryDao.value
}
