/*
 * Groups the three injected realtime databases and switches each one's connection in turn, logging
 * before and after. It keeps no record of the current mode, so repeated calls simply repeat the
 * switch.
 */
package de.priviza.app.satellite.client.firebase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.OrganisationDatabase

/**
 * Switches all given [RealtimeDatabase]s online or offline together.
 */
class RealtimeDatabaseConnectionService(
  defaultDatabase: RealtimeDatabaseWithAnnouncements,
  channelsDatabase: RealtimeDatabaseWithAnnouncements,
  organisationsDatabase: OrganisationDatabase,
  private val logger: Logger,
) {
  /**
   * Because this is a set, a database object passed in twice is switched only once.
   */
  private val databases: Set<RealtimeDatabase> = setOf(
    defaultDatabase,
    channelsDatabase,
    organisationsDatabase,
  )

  fun goOfflineWithAllDatabases() {
    logger.d("Switching all realtime databases to offline mode…")
    // An exception from one instance leaves the loop, so later databases keep their previous mode
    // and the completion log is skipped.
    databases.forEach { database ->
      database.instance.goOffline()
    }
    logger.i("All realtime databases are in offline mode now")
  }

  fun goOnlineWithAllDatabases() {
    logger.d("Switching all realtime databases to online mode…")
    databases.forEach { database ->
      database.instance.goOnline()
    }
    logger.i("All realtime databases are in online mode now")
  }
}
