/*
 * Provides the default Realtime Database of the given Firebase app with offline persistence, and
 * builds the path to an id's custom voicemail announcement.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.default_

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements

class DefaultDatabase(
    private val firebaseApp: FirebaseApp
) : RealtimeDatabaseWithAnnouncements {

    override val instance: FirebaseDatabase by lazy {
        FirebaseDatabase
            .getInstance(firebaseApp)
            .apply {
                // Firebase requires this before any other use of the instance, and the lazy block
                // runs it only once, at first access.
                setPersistenceEnabled(true)
            }
    }

    override fun customAnnouncementPath(id: String) =
        "settings/$id/voicemail/custom"
}
