/*
 * Provides a second Realtime Database of the same Firebase app, selected by an explicit database
 * URL, with offline persistence enabled.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase

class OrganisationDatabase(
    private val firebaseApp: FirebaseApp
) : RealtimeDatabase {

    override val instance: FirebaseDatabase by lazy {
        FirebaseDatabase
            .getInstance(
                firebaseApp,
                "https://org-database.example/"
            )
            .apply {
                // Runs inside the lazy block so it happens once, before any other call on this
                // instance.
                setPersistenceEnabled(true)
            }
    }
}
