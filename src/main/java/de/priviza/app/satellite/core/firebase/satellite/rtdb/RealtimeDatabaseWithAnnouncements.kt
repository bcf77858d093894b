/*
 * Adds a mapping from an announcement id to its path in the database.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb

interface RealtimeDatabaseWithAnnouncements: RealtimeDatabase {

    fun customAnnouncementPath(id: String): String
}
