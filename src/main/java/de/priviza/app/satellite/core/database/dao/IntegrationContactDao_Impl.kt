/*
 * Stores and reads contacts and their phone numbers in a Room database, with upsert adapters and
 * shared delete statements for writes and hand-built cursor loops for reads. Reads that return a
 * relation run in two passes. The main cursor's pass collects parent keys into an ArrayMap, and a
 * private fetch helper fills that map from the other table with one IN query, or several once the
 * map holds more than 999 keys. The cursor is then rewound and each row is paired with its map
 * entry. Suspend methods run through CoroutinesRoom.execute, blocking methods first assert that no
 * suspending transaction is open, and getContacts returns a Flow that re-runs its query when
 * either table changes.
 */
package de.priviza.app.satellite.core.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.db.SupportSQLiteStatement
import de.priviza.app.satellite.core.database.entity.ContactEntity
import de.priviza.app.satellite.core.database.entity.ContactWithNumbersRelation
import de.priviza.app.satellite.core.database.entity.PhoneNumberEntity
import de.priviza.app.satellite.core.database.entity.PhoneNumberWithContactRelation
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Builds its adapters and shared statements once in init against the one database passed in, and
 * every method below runs against that same database.
 */
@Suppress("ktlint")
class IntegrationContactDao_Impl(
  __db: RoomDatabase,
) : IntegrationContactDao {
  /**
   * Database that every adapter, shared statement, query and transaction in this class uses.
   */
  private val __db: RoomDatabase

  /**
   * Upserts contacts by inserting each entity and, when the insert fails on a unique-key conflict,
   * updating the existing row through the update half, which is keyed by contact_id.
   */
  private val __upsertionAdapterOfContactEntity: EntityUpsertionAdapter<ContactEntity>

  /**
   * Upserts phone numbers the same way, except the update half finds the row by rowid.
   */
  private val __upsertionAdapterOfPhoneNumberEntity: EntityUpsertionAdapter<PhoneNumberEntity>

  /**
   * One statement object reused across calls; callers must acquire it, bind the source and release
   * it afterwards.
   */
  private val __preparedStmtOfDeleteAllRemoteContactsForSource: SharedSQLiteStatement

  /**
   * Shared delete keyed by integration_id, which deleteAllContactsForIntegration acquires, binds
   * and releases.
   */
  private val __preparedStmtOfDeleteAllContactsForIntegration: SharedSQLiteStatement
  init {
    this.__db = __db
    // Insert half binds all ten contact columns and the update half binds the same ten plus the
    // key, so both must change together with the contacts table.
    this.__upsertionAdapterOfContactEntity = EntityUpsertionAdapter<ContactEntity>(
        object : EntityInsertionAdapter<ContactEntity>(__db) {
          // Plain INSERT with no conflict clause, so a duplicate contact_id raises a constraint
          // error, and the upsertion adapter then switches to the UPDATE below.
          protected override fun createQuery(): String = "INSERT INTO `contacts` (`contact_id`,`name`,`first_name`,`last_name`,`company`,`contact_uri`,`avatar_uri`,`source`,`source_contact_id`,`integration_id`) VALUES (?,?,?,?,?,?,?,?,?,?)"

          // Bind indexes follow the column list above; name, first name, last name, company and
          // both URIs bind SQL NULL when null, while id, source, sourceContactId and integrationId
          // are bound unconditionally.
          protected override fun bind(statement: SupportSQLiteStatement, entity: ContactEntity) {
            statement.bindString(1, entity.id)
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmpName)
            }
            val _tmpFirstName: String? = entity.firstName
            if (_tmpFirstName == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpFirstName)
            }
            val _tmpLastName: String? = entity.lastName
            if (_tmpLastName == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpLastName)
            }
            val _tmpCompany: String? = entity.company
            if (_tmpCompany == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpCompany)
            }
            val _tmpContactUri: String? = entity.contactUri
            if (_tmpContactUri == null) {
              statement.bindNull(6)
            } else {
              statement.bindString(6, _tmpContactUri)
            }
            val _tmpAvatarUri: String? = entity.avatarUri
            if (_tmpAvatarUri == null) {
              statement.bindNull(7)
            } else {
              statement.bindString(7, _tmpAvatarUri)
            }
            statement.bindString(8, entity.source)
            statement.bindString(9, entity.sourceContactId)
            statement.bindLong(10, entity.integrationId)
          }
        },
        object : EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
          // Sets every column, including contact_id itself, on the row whose contact_id equals
          // parameter 11.
          protected override fun createQuery(): String = "UPDATE `contacts` SET `contact_id` = ?,`name` = ?,`first_name` = ?,`last_name` = ?,`company` = ?,`contact_uri` = ?,`avatar_uri` = ?,`source` = ?,`source_contact_id` = ?,`integration_id` = ? WHERE `contact_id` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: ContactEntity) {
            statement.bindString(1, entity.id)
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmpName)
            }
            val _tmpFirstName: String? = entity.firstName
            if (_tmpFirstName == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpFirstName)
            }
            val _tmpLastName: String? = entity.lastName
            if (_tmpLastName == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpLastName)
            }
            val _tmpCompany: String? = entity.company
            if (_tmpCompany == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpCompany)
            }
            val _tmpContactUri: String? = entity.contactUri
            if (_tmpContactUri == null) {
              statement.bindNull(6)
            } else {
              statement.bindString(6, _tmpContactUri)
            }
            val _tmpAvatarUri: String? = entity.avatarUri
            if (_tmpAvatarUri == null) {
              statement.bindNull(7)
            } else {
              statement.bindString(7, _tmpAvatarUri)
            }
            statement.bindString(8, entity.source)
            statement.bindString(9, entity.sourceContactId)
            statement.bindLong(10, entity.integrationId)
            // WHERE key is the same entity.id bound at index 1, so the key column is rewritten
            // with its own value.
            statement.bindString(11, entity.id)
          }
        }
    )
    this.__upsertionAdapterOfPhoneNumberEntity = EntityUpsertionAdapter<PhoneNumberEntity>(
        object : EntityInsertionAdapter<PhoneNumberEntity>(__db) {
          // nullif(?, 0) turns a rowid of 0 into NULL so SQLite assigns a fresh rowid; for example
          // an entity with rowid 0 gets the next free id, while one with rowid 42 is inserted at
          // 42 or, if 42 is taken, falls through to the update.
          protected override fun createQuery(): String = "INSERT INTO `numbers` (`rowid`,`contact_id`,`phone_number`,`phone_number_e164`,`label`) VALUES (nullif(?, 0),?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: PhoneNumberEntity) {
            // Bound even when zero; the nullif in the SQL decides whether it becomes a real rowid.
            statement.bindLong(1, entity.rowid)
            statement.bindString(2, entity.contactId)
            statement.bindString(3, entity.phoneNumber)
            val _tmpPhoneNumberE164: String? = entity.phoneNumberE164
            if (_tmpPhoneNumberE164 == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpPhoneNumberE164)
            }
            val _tmpLabel: String? = entity.label
            if (_tmpLabel == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpLabel)
            }
          }
        },
        object : EntityDeletionOrUpdateAdapter<PhoneNumberEntity>(__db) {
          // Matches by rowid, so this only changes an existing row when the entity carries that
          // row's rowid.
          protected override fun createQuery(): String = "UPDATE `numbers` SET `rowid` = ?,`contact_id` = ?,`phone_number` = ?,`phone_number_e164` = ?,`label` = ? WHERE `rowid` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: PhoneNumberEntity) {
            statement.bindLong(1, entity.rowid)
            statement.bindString(2, entity.contactId)
            statement.bindString(3, entity.phoneNumber)
            val _tmpPhoneNumberE164: String? = entity.phoneNumberE164
            if (_tmpPhoneNumberE164 == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpPhoneNumberE164)
            }
            val _tmpLabel: String? = entity.label
            if (_tmpLabel == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpLabel)
            }
            // WHERE parameter: the same rowid as parameter 1, so the row keeps its id.
            statement.bindLong(6, entity.rowid)
          }
        }
    )
    // Deletes every contact whose source column equals the bound value.
    this.__preparedStmtOfDeleteAllRemoteContactsForSource = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM contacts WHERE source = ?"
        return _query
      }
    }
    // Deletes every contact whose integration_id equals the bound value.
    this.__preparedStmtOfDeleteAllContactsForIntegration = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM contacts WHERE integration_id = ?"
        return _query
      }
    }
  }

  /**
   * Blocking call; assertNotSuspendingTransaction throws when called inside a suspending Room
   * transaction. The delete runs in its own transaction.
   */
  override fun deleteAllContactsForIntegration(integrationId: Long) {
    __db.assertNotSuspendingTransaction()
    // Acquire hands out the shared statement, and the outer finally returns it even when the
    // delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllContactsForIntegration.acquire()
    _stmt.bindLong(1, integrationId)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // Only reached when the delete succeeds; otherwise endTransaction rolls the delete back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Releasing lets the next caller reuse the compiled statement; skipping it would keep the
      // statement held.
      __preparedStmtOfDeleteAllContactsForIntegration.release(_stmt)
    }
  }

  /**
   * Runs on Room's transaction path (second argument true). Compiles a fresh statement every call
   * because the placeholder count depends on the list size; an empty list yields "IN ()", which
   * SQLite accepts and which matches no row.
   */
  override suspend fun deleteAllPhoneNumbersOfContacts(contactIds: List<String>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM numbers WHERE contact_id IN (")
      val _inputSize: Int = contactIds.size
      // Appends one placeholder per id, comma separated; three ids give "IN (?,?,?)".
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      // SQLite parameters are numbered from 1, bound in list order.
      var _argIndex: Int = 1
      for (_item: String in contactIds) {
        _stmt.bindString(_argIndex, _item)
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

  /**
   * Upserts the whole list in one transaction, so one failing entity rolls back every number
   * already written in this call.
   */
  override suspend fun upsertAllPhoneNumbers(phoneNumbers: List<PhoneNumberEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfPhoneNumberEntity.upsert(phoneNumbers)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Writes only contact rows in one transaction; phone numbers are stored separately through
   * upsertAllPhoneNumbers.
   */
  override suspend fun upsertContacts(contactWithPhoneNumbers: List<ContactEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfContactEntity.upsert(contactWithPhoneNumbers)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Binds the same pattern to name, first_name and last_name LIKE and adds no wildcards, so the
   * caller supplies them; "Ann%" matches "Anna" in any of the three columns. Each matching contact
   * row appears once however many columns match, and no match gives an empty list.
   */
  override suspend fun findContactByName(query: String): List<ContactWithNumbersRelation> {
    val _sql: String = "SELECT * FROM contacts WHERE name LIKE ? OR first_name LIKE ? OR last_name LIKE ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    _statement.bindString(1, query)
    _statement.bindString(2, query)
    _statement.bindString(3, query)
    // Lets coroutine cancellation cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ContactWithNumbersRelation>> {
      public override fun call(): List<ContactWithNumbersRelation> {
        // Cursor is read twice: once to collect contact ids, once after rewinding to build
        // results.
        val _cursor: Cursor = query(__db, _statement, true, null)
        try {
          val _cursorIndexOfContactId: Int = getColumnIndexOrThrow(_cursor, "contact_id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "first_name")
          val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "last_name")
          val _cursorIndexOfCompany: Int = getColumnIndexOrThrow(_cursor, "company")
          val _cursorIndexOfContactUri: Int = getColumnIndexOrThrow(_cursor, "contact_uri")
          val _cursorIndexOfAvatarUri: Int = getColumnIndexOrThrow(_cursor, "avatar_uri")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfSourceContactId: Int = getColumnIndexOrThrow(_cursor, "source_contact_id")
          val _cursorIndexOfIntegrationId: Int = getColumnIndexOrThrow(_cursor, "integration_id")
          // Every contact id gets an empty list up front, so contacts without numbers end with an
          // empty list and the lookup in the second pass always finds its key.
          val _collectionNumbers: ArrayMap<String, ArrayList<PhoneNumberEntity>> = ArrayMap<String, ArrayList<PhoneNumberEntity>>()
          while (_cursor.moveToNext()) {
            val _key: String = _cursor.getString(_cursorIndexOfContactId)
            if (!_collectionNumbers.containsKey(_key)) {
              _collectionNumbers.put(_key, ArrayList<PhoneNumberEntity>())
            }
          }
          // Rewinds to before the first row so the next moveToNext starts at row 0.
          _cursor.moveToPosition(-1)
          // Fills the lists in _collectionNumbers in place before any result is built.
          __fetchRelationshipnumbersAsdePrivizaAppSatelliteCoreDatabaseEntityPhoneNumberEntity(_collectionNumbers)
          // Sized to the row count because each contact row yields exactly one result.
          val _result: MutableList<ContactWithNumbersRelation> = ArrayList<ContactWithNumbersRelation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: ContactEntity
            val _tmpContactId: String
            _tmpContactId = _cursor.getString(_cursorIndexOfContactId)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpFirstName: String?
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
            }
            val _tmpCompany: String?
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany)
            }
            val _tmpContactUri: String?
            if (_cursor.isNull(_cursorIndexOfContactUri)) {
              _tmpContactUri = null
            } else {
              _tmpContactUri = _cursor.getString(_cursorIndexOfContactUri)
            }
            val _tmpAvatarUri: String?
            if (_cursor.isNull(_cursorIndexOfAvatarUri)) {
              _tmpAvatarUri = null
            } else {
              _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri)
            }
            val _tmpSource: String
            _tmpSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpSourceContactId: String
            _tmpSourceContactId = _cursor.getString(_cursorIndexOfSourceContactId)
            val _tmpIntegrationId: Long
            _tmpIntegrationId = _cursor.getLong(_cursorIndexOfIntegrationId)
            _item_1 = ContactEntity(_tmpContactId,_tmpName,_tmpFirstName,_tmpLastName,_tmpCompany,_tmpContactUri,_tmpAvatarUri,_tmpSource,_tmpSourceContactId,_tmpIntegrationId)
            val _tmpNumbersCollection: ArrayList<PhoneNumberEntity>
            val _key_1: String
            _key_1 = _cursor.getString(_cursorIndexOfContactId)
            // getValue throws for an absent key; the first pass registered every contact_id of
            // this cursor, so the key is present.
            _tmpNumbersCollection = _collectionNumbers.getValue(_key_1)
            _result.add(ContactWithNumbersRelation(_item_1,_tmpNumbersCollection))
          }
          return _result
        } finally {
          // Statement is released after this single run because a suspend query is not
          // re-executed.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Exact equality on phone_number_e164, so rows with a NULL value never match. When several
   * numbers match, contacts are loaded for all of them but only the first row is returned.
   */
  override suspend fun getContactByE164(e164Number: String): PhoneNumberWithContactRelation? {
    val _sql: String = "SELECT * FROM numbers WHERE phone_number_e164 = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    _statement.bindString(1, e164Number)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<PhoneNumberWithContactRelation?> {
      public override fun call(): PhoneNumberWithContactRelation? {
        val _cursor: Cursor = query(__db, _statement, true, null)
        try {
          val _cursorIndexOfRowid: Int = getColumnIndexOrThrow(_cursor, "rowid")
          val _cursorIndexOfContactId: Int = getColumnIndexOrThrow(_cursor, "contact_id")
          val _cursorIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_cursor, "phone_number")
          val _cursorIndexOfPhoneNumberE164: Int = getColumnIndexOrThrow(_cursor, "phone_number_e164")
          val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_cursor, "label")
          // Each value starts null and the helper replaces it with the contact it finds.
          val _collectionContact: ArrayMap<String, ContactEntity?> = ArrayMap<String, ContactEntity?>()
          while (_cursor.moveToNext()) {
            val _key: String = _cursor.getString(_cursorIndexOfContactId)
            _collectionContact.put(_key, null)
          }
          _cursor.moveToPosition(-1)
          // Loads the contacts before the cursor is read again from its first row.
          __fetchRelationshipcontactsAsdePrivizaAppSatelliteCoreDatabaseEntityContactEntity(_collectionContact)
          val _result: PhoneNumberWithContactRelation?
          if (_cursor.moveToFirst()) {
            val _item: PhoneNumberEntity
            val _tmpRowid: Long
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid)
            val _tmpContactId: String
            _tmpContactId = _cursor.getString(_cursorIndexOfContactId)
            val _tmpPhoneNumber: String
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber)
            val _tmpPhoneNumberE164: String?
            if (_cursor.isNull(_cursorIndexOfPhoneNumberE164)) {
              _tmpPhoneNumberE164 = null
            } else {
              _tmpPhoneNumberE164 = _cursor.getString(_cursorIndexOfPhoneNumberE164)
            }
            val _tmpLabel: String?
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
            }
            _item = PhoneNumberEntity(_tmpRowid,_tmpContactId,_tmpPhoneNumber,_tmpPhoneNumberE164,_tmpLabel)
            val _tmpContact: ContactEntity?
            val _key_1: String
            _key_1 = _cursor.getString(_cursorIndexOfContactId)
            // Null here means no contacts row exists for this number's contact_id.
            _tmpContact = _collectionContact.get(_key_1)
            if (_tmpContact != null) {
              _result = PhoneNumberWithContactRelation(_item,_tmpContact)
            } else {
              // error throws IllegalStateException, so a number whose contact_id points at no
              // contact makes the whole call fail instead of returning a partial relation.
              error("Relationship item 'contact' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'contact_id' and entityColumn named 'contact_id'.")
            }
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

  /**
   * Blocking count; COUNT(*) always yields one row, so the 0 fallback applies only if the cursor
   * comes back empty.
   */
  override fun getContactCountForIntegration(integrationId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM contacts WHERE integration_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    _statement.bindLong(1, integrationId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        // Column 0 is the only column of the COUNT query.
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Deletes contacts whose source column equals integrationName and whose source_contact_id is in
   * the list, in one transaction. Binding for "x" with ids ["a","b"]: "source = ? AND
   * source_contact_id IN (?,?)" with 1="x", 2="a", 3="b".
   */
  override fun deleteAllFromIntegrationById(integrationName: String, sourceContactIds: List<String>) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM contacts WHERE source = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND source_contact_id IN (")
    val _inputSize: Int = sourceContactIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, integrationName)
    // The list's ids start at parameter 2 because parameter 1 holds the source.
    _argIndex = 2
    for (_item: String in sourceContactIds) {
      _stmt.bindString(_argIndex, _item)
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

  /**
   * Returned Flow re-runs the callable whenever the numbers or contacts table is invalidated, so
   * edits to either table emit a new list.
   */
  override fun getContacts(): Flow<List<ContactWithNumbersRelation>> {
    val _sql: String = "SELECT * FROM contacts"
    // This statement serves every emission of the Flow, so it is released in finalize rather than
    // after each run.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("numbers", "contacts"), object : Callable<List<ContactWithNumbersRelation>> {
      public override fun call(): List<ContactWithNumbersRelation> {
        val _cursor: Cursor = query(__db, _statement, true, null)
        try {
          val _cursorIndexOfContactId: Int = getColumnIndexOrThrow(_cursor, "contact_id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "first_name")
          val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "last_name")
          val _cursorIndexOfCompany: Int = getColumnIndexOrThrow(_cursor, "company")
          val _cursorIndexOfContactUri: Int = getColumnIndexOrThrow(_cursor, "contact_uri")
          val _cursorIndexOfAvatarUri: Int = getColumnIndexOrThrow(_cursor, "avatar_uri")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfSourceContactId: Int = getColumnIndexOrThrow(_cursor, "source_contact_id")
          val _cursorIndexOfIntegrationId: Int = getColumnIndexOrThrow(_cursor, "integration_id")
          val _collectionNumbers: ArrayMap<String, ArrayList<PhoneNumberEntity>> = ArrayMap<String, ArrayList<PhoneNumberEntity>>()
          while (_cursor.moveToNext()) {
            val _key: String = _cursor.getString(_cursorIndexOfContactId)
            if (!_collectionNumbers.containsKey(_key)) {
              _collectionNumbers.put(_key, ArrayList<PhoneNumberEntity>())
            }
          }
          _cursor.moveToPosition(-1)
          __fetchRelationshipnumbersAsdePrivizaAppSatelliteCoreDatabaseEntityPhoneNumberEntity(_collectionNumbers)
          val _result: MutableList<ContactWithNumbersRelation> = ArrayList<ContactWithNumbersRelation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ContactEntity
            val _tmpContactId: String
            _tmpContactId = _cursor.getString(_cursorIndexOfContactId)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpFirstName: String?
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
            }
            val _tmpCompany: String?
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany)
            }
            val _tmpContactUri: String?
            if (_cursor.isNull(_cursorIndexOfContactUri)) {
              _tmpContactUri = null
            } else {
              _tmpContactUri = _cursor.getString(_cursorIndexOfContactUri)
            }
            val _tmpAvatarUri: String?
            if (_cursor.isNull(_cursorIndexOfAvatarUri)) {
              _tmpAvatarUri = null
            } else {
              _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri)
            }
            val _tmpSource: String
            _tmpSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpSourceContactId: String
            _tmpSourceContactId = _cursor.getString(_cursorIndexOfSourceContactId)
            val _tmpIntegrationId: Long
            _tmpIntegrationId = _cursor.getLong(_cursorIndexOfIntegrationId)
            _item = ContactEntity(_tmpContactId,_tmpName,_tmpFirstName,_tmpLastName,_tmpCompany,_tmpContactUri,_tmpAvatarUri,_tmpSource,_tmpSourceContactId,_tmpIntegrationId)
            val _tmpNumbersCollection: ArrayList<PhoneNumberEntity>
            val _key_1: String
            _key_1 = _cursor.getString(_cursorIndexOfContactId)
            _tmpNumbersCollection = _collectionNumbers.getValue(_key_1)
            _result.add(ContactWithNumbersRelation(_item,_tmpNumbersCollection))
          }
          return _result
        } finally {
          // Only the cursor is closed per run; the statement stays alive for later emissions.
          _cursor.close()
        }
      }

      // Releases the shared query once the callable object is garbage collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Appends each phone number row to the list of its contact_id in _map; keys without numbers keep
   * their empty lists, and rows whose contact_id is not a key are skipped.
   */
  private fun __fetchRelationshipnumbersAsdePrivizaAppSatelliteCoreDatabaseEntityPhoneNumberEntity(_map: ArrayMap<String, ArrayList<PhoneNumberEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Too many keys for a single query's bind arguments: fetch in batches.
    if (_map.size > 999) {
      // Second argument true makes each batch map hold the same list objects as _map, so the
      // numbers appended to a batch land in the caller's lists; 2500 keys run as batches of 999,
      // 999 and 502.
      recursiveFetchArrayMap(_map, true, recursiveFetchArrayMap@ { __fetchRelationshipnumbersAsdePrivizaAppSatelliteCoreDatabaseEntityPhoneNumberEntity(it) })
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `rowid`,`contact_id`,`phone_number`,`phone_number_e164`,`label` FROM `numbers` WHERE `contact_id` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // One bind argument per key and no others.
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // getColumnIndex returns -1 when the column is missing, and then the method returns leaving
      // every list as it was.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "contact_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions rely on the explicit column order of the SELECT above.
      val _cursorIndexOfRowid: Int = 0
      val _cursorIndexOfContactId: Int = 1
      val _cursorIndexOfPhoneNumber: Int = 2
      val _cursorIndexOfPhoneNumberE164: Int = 3
      val _cursorIndexOfLabel: Int = 4
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        // get returns null for a contact_id that is not a key, which skips the row.
        val _tmpRelation: ArrayList<PhoneNumberEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: PhoneNumberEntity
          val _tmpRowid: Long
          _tmpRowid = _cursor.getLong(_cursorIndexOfRowid)
          val _tmpContactId: String
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId)
          val _tmpPhoneNumber: String
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber)
          val _tmpPhoneNumberE164: String?
          if (_cursor.isNull(_cursorIndexOfPhoneNumberE164)) {
            _tmpPhoneNumberE164 = null
          } else {
            _tmpPhoneNumberE164 = _cursor.getString(_cursorIndexOfPhoneNumberE164)
          }
          val _tmpLabel: String?
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
          }
          _item_1 = PhoneNumberEntity(_tmpRowid,_tmpContactId,_tmpPhoneNumber,_tmpPhoneNumberE164,_tmpLabel)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Replaces each null value in _map with the contact whose contact_id equals the key; keys with
   * no matching row stay null, which getContactByE164 treats as an error.
   */
  private fun __fetchRelationshipcontactsAsdePrivizaAppSatelliteCoreDatabaseEntityContactEntity(_map: ArrayMap<String, ContactEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Too many keys for a single query's bind arguments: fetch in batches.
    if (_map.size > 999) {
      // Second argument false makes each batch start with null values, and the found contacts are
      // then copied back into _map.
      recursiveFetchArrayMap(_map, false, recursiveFetchArrayMap@ { __fetchRelationshipcontactsAsdePrivizaAppSatelliteCoreDatabaseEntityContactEntity(it) })
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `contact_id`,`name`,`first_name`,`last_name`,`company`,`contact_uri`,`avatar_uri`,`source`,`source_contact_id`,`integration_id` FROM `contacts` WHERE `contact_id` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // -1 means the contact_id column is missing, leaving every value in _map null.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "contact_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions follow the explicit column order of the SELECT above.
      val _cursorIndexOfContactId: Int = 0
      val _cursorIndexOfName: Int = 1
      val _cursorIndexOfFirstName: Int = 2
      val _cursorIndexOfLastName: Int = 3
      val _cursorIndexOfCompany: Int = 4
      val _cursorIndexOfContactUri: Int = 5
      val _cursorIndexOfAvatarUri: Int = 6
      val _cursorIndexOfSource: Int = 7
      val _cursorIndexOfSourceContactId: Int = 8
      val _cursorIndexOfIntegrationId: Int = 9
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        // containsKey is used instead of get because every value is still null before it is
        // filled.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ContactEntity
          val _tmpContactId: String
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId)
          val _tmpName: String?
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
          }
          val _tmpFirstName: String?
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
          }
          val _tmpCompany: String?
          if (_cursor.isNull(_cursorIndexOfCompany)) {
            _tmpCompany = null
          } else {
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany)
          }
          val _tmpContactUri: String?
          if (_cursor.isNull(_cursorIndexOfContactUri)) {
            _tmpContactUri = null
          } else {
            _tmpContactUri = _cursor.getString(_cursorIndexOfContactUri)
          }
          val _tmpAvatarUri: String?
          if (_cursor.isNull(_cursorIndexOfAvatarUri)) {
            _tmpAvatarUri = null
          } else {
            _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri)
          }
          val _tmpSource: String
          _tmpSource = _cursor.getString(_cursorIndexOfSource)
          val _tmpSourceContactId: String
          _tmpSourceContactId = _cursor.getString(_cursorIndexOfSourceContactId)
          val _tmpIntegrationId: Long
          _tmpIntegrationId = _cursor.getLong(_cursorIndexOfIntegrationId)
          _item_1 = ContactEntity(_tmpContactId,_tmpName,_tmpFirstName,_tmpLastName,_tmpCompany,_tmpContactUri,_tmpAvatarUri,_tmpSource,_tmpSourceContactId,_tmpIntegrationId)
          // Overwrites the placeholder null with the loaded contact for this key.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * This DAO declares no type converters, so the list is empty.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
