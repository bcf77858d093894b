package db.migration

import sqldriver.SqlConnection
import sqlitedb.SqlDatabase
import sqlwrapper.DatabaseConnection

/**
 * A class, describing how a database will change its schema, data or both from [startVersion] to [endVersion].
 */
abstract class Migration(
  initialStartVersion: Int,
  initialEndVersion: Int
) {

  /**
   * The first version this migration is applied on
   */
  @JvmField
  val startVersion: Int

  /**
   * The version this migration leads to
   */
  @JvmField
  val endVersion: Int

  /**
   * Runs the migration on the given connection.
   * Unless overridden, the connection has to be a [DatabaseConnection], whose database is passed to [migrateDb].
   *
   * @param connection The connection, given by the current Database.
   * @throws NotImplementedError If the connection is no [DatabaseConnection] and this method is not overridden
   */
  open fun migrate2(connection: SqlConnection) {
    // Only a DatabaseConnection exposes a database to hand to migrateDb, so any other connection
    // type can only be migrated by overriding migrate2.
    if (connection !is DatabaseConnection) {
      throw NotImplementedError(
        "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.",
      )
    }
    return migrateDb(connection.database)
  }

  /**
   * Secondary implementation, called by [migrate2] unless that one is overridden.
   *
   * @param db The db instance to migrate
   * @throws NotImplementedError If this method is not overridden
   */
  open fun migrateDb(db: SqlDatabase) {
    // Reached only when neither migrate2 nor this method is overridden, so a subclass must
    // override at least one of them.
    throw NotImplementedError(
      (
        "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) " +
          "requires overriding the migrate(SupportSQLiteDatabase) function."
        ),
    )
  }

  /**
   * Both versions are set once here and never change; nothing checks that startVersion is below
   * endVersion.
   */
  init {
    startVersion = initialStartVersion
    endVersion = initialEndVersion
  }
}
