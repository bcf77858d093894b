/*
 * Provides the Firebase Realtime Database instance for channel data, bound to the injected
 * FirebaseApp, and the announcements path needed by RealtimeDatabaseWithAnnouncements.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements

class ChannelDatabase(
    private val firebaseApp: FirebaseApp
) : RealtimeDatabaseWithAnnouncements {

    override fun customAnnouncementPath(id: String) = "announcements/$id"

    /**
     * Built lazily on first access; Firebase requires persistence to be set before any other use,
     * hence inside apply right after getInstance.
     */
    override val instance: FirebaseDatabase by lazy {
        FirebaseDatabase.getInstance(
            firebaseApp, "https://rtdb.example/"
        ).apply {
            setPersistenceEnabled(true)
        }
    }
}
