/*
 * Room DAO implementation that turns each IntegrationDao method into SQL on the shared
 * RoomDatabase. Statements and adapters are built once in init and reused by every call. Suspend
 * methods run through CoroutinesRoom.execute. The blocking updates run on the caller's thread
 * inside their own transaction. Timestamps cross the converter in both directions: an Instant is
 * written as epoch seconds, and a non-null column is read back as an Instant.
 */
package de.priviza.app.satellite.core.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.priviza.app.satellite.core.database.converter.Converters
import de.priviza.app.satellite.core.database.entity.IntegrationEntity
import kotlinx.datetime.Instant
import java.util.concurrent.Callable

public class IntegrationDao_Impl(
  __db: RoomDatabase,
) : IntegrationDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfIntegrationEntity: EntityInsertionAdapter<IntegrationEntity>

  private val __deletionAdapterOfIntegrationEntity: EntityDeletionOrUpdateAdapter<IntegrationEntity>

  /**
   * Shared by the insert adapter and the readers to map Instant to epoch seconds and back.
   */
  private val __converters: Converters = Converters()

  private val __preparedStmtOfClearSyncStateForIntegration: SharedSQLiteStatement

  private val __preparedStmtOfUpdateSyncState: SharedSQLiteStatement

  /**
   * Each SharedSQLiteStatement is compiled once and then reused, so a caller must acquire it, bind
   * it, execute it and release it in that order.
   */
  private val __preparedStmtOfDeleteIntegration: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfIntegrationEntity = object : EntityInsertionAdapter<IntegrationEntity>(__db) {
      // nullif turns an id of 0 into NULL, so SQLite assigns a new row id; a conflict aborts the
      // statement and throws.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `integrations` (`id`,`integration_name`,`local_version_timestamp`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: IntegrationEntity) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.integrationName)
        val _tmp: Instant? = entity.localVersionTimestamp
        // A null timestamp is bound as SQL NULL; otherwise sub-second precision is dropped, e.g.
        // 12.7 s is stored as 12.
        val _tmp_1: Long? = __converters.fromKotlinInstant(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp_1)
        }
      }
    }
    // Binds only the primary key, so every other field of the entity is ignored when deleting.
    this.__deletionAdapterOfIntegrationEntity = object : EntityDeletionOrUpdateAdapter<IntegrationEntity>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `integrations` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: IntegrationEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__preparedStmtOfClearSyncStateForIntegration = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE integrations SET local_version_timestamp = null  WHERE id = ?"
    }
    this.__preparedStmtOfUpdateSyncState = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE integrations SET local_version_timestamp = ? WHERE id = ?"
    }
    this.__preparedStmtOfDeleteIntegration = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM integrations WHERE id = ?"
    }
  }

  public override suspend fun insert(integration: IntegrationEntity): Long {
    return CoroutinesRoom.execute(__db, true, object : Callable<Long> {
      public override fun call(): Long {
        __db.beginTransaction()
        try {
          // Returns the row id the insert produced, e.g. 7 when id 0 was given and SQLite chose 7.
          val _result: Long = __insertionAdapterOfIntegrationEntity.insertAndReturnId(integration)
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun getAll(): List<IntegrationEntity> {
    val _sql: String = "SELECT * FROM integrations"
    // The query takes no arguments, so the pooled statement is acquired with zero bind slots.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // The signal lets a cancelled coroutine abort the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<IntegrationEntity>> {
      public override fun call(): List<IntegrationEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfIntegrationName: Int = getColumnIndexOrThrow(_cursor, "integration_name")
          val _columnIndexOfLocalVersionTimestamp: Int = getColumnIndexOrThrow(_cursor,
              "local_version_timestamp")
          // An empty table yields an empty list, never null.
          val _result: MutableList<IntegrationEntity> = ArrayList<IntegrationEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: IntegrationEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpIntegrationName: String
            _tmpIntegrationName = _cursor.getString(_columnIndexOfIntegrationName)
            val _tmpLocalVersionTimestamp: Instant?
            val _tmp: Long?
            if (_cursor.isNull(_columnIndexOfLocalVersionTimestamp)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_columnIndexOfLocalVersionTimestamp)
            }
            _tmpLocalVersionTimestamp = __converters.toKotlinInstant(_tmp)
            _item = IntegrationEntity(_tmpId,_tmpIntegrationName,_tmpLocalVersionTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Closing the cursor and releasing the pooled query happen even when mapping throws.
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getIntegrationByName(integrationName: String): IntegrationEntity? {
    val _sql: String = "SELECT * FROM integrations WHERE integration_name = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, integrationName)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<IntegrationEntity?> {
      public override fun call(): IntegrationEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfIntegrationName: Int = getColumnIndexOrThrow(_cursor, "integration_name")
          val _columnIndexOfLocalVersionTimestamp: Int = getColumnIndexOrThrow(_cursor,
              "local_version_timestamp")
          val _result: IntegrationEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpIntegrationName: String
            _tmpIntegrationName = _cursor.getString(_columnIndexOfIntegrationName)
            val _tmpLocalVersionTimestamp: Instant?
            val _tmp: Long?
            if (_cursor.isNull(_columnIndexOfLocalVersionTimestamp)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_columnIndexOfLocalVersionTimestamp)
            }
            _tmpLocalVersionTimestamp = __converters.toKotlinInstant(_tmp)
            _result = IntegrationEntity(_tmpId,_tmpIntegrationName,_tmpLocalVersionTimestamp)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override fun updateSyncState(id: Long, syncState: Instant) {
    // This blocking method runs on the caller's thread, so it fails fast when called from within a
    // suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSyncState.acquire()
    var _argIndex: Int = 1
    // Writes whole epoch seconds, matching what the insert stores.
    val _tmp: Long? = __converters.fromKotlinInstant(syncState)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp)
    }
    // The timestamp fills the SET placeholder and the id fills the WHERE one, in the order they
    // appear in the SQL.
    _argIndex = 2
    _stmt.bindLong(_argIndex, id)
    // The outer finally hands the shared statement back even if the transaction throws.
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateSyncState.release(_stmt)
    }
  }

  public override fun clearSyncStateForIntegration(id: Long) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfClearSyncStateForIntegration.acquire()
    var _argIndex: Int = 1
    // An id that matches no row updates nothing and raises no error.
    _stmt.bindLong(_argIndex, id)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfClearSyncStateForIntegration.release(_stmt)
    }
  }

  public override suspend fun deleteIntegration(id: Long) {
    // Passing true makes Room run this on its transaction executor; the explicit transaction
    // inside wraps the single delete.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteIntegration.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteIntegration.release(_stmt)
        }
      }
    })
  }

  public override suspend fun deleteIntegrations(ids: Set<Long>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The IN list varies in length, so this SQL is built per call rather than taken from a
        // shared statement.
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM integrations WHERE id IN (")
        val _inputSize: Int = ids.size
        // One placeholder per id, e.g. a set of 3 ids gives "(?,?,?)"; an empty set gives "()",
        // which SQLite accepts and which matches no row.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        // Ids are bound in the set's iteration order, starting at index 1.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
