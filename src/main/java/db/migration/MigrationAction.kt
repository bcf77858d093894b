package db.migration

import sqlitedb.SqlDatabase

/**
 * An interface designed to define the callback for migrations.
 */
interface MigrationAction {
  /**
   * Whenever a migration is supposed to be run, this method will be called passing the database to migrate
   *
   * @param db the database the migration is run on
   */
  fun migrate(db: SqlDatabase)
}
