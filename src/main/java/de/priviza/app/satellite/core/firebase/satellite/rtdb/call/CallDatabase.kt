/*
 * Holds the FirebaseDatabase for the given app at a fixed database URL. The lazy delegate creates
 * it on first access and reuses it afterwards.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.call

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

class CallDatabase(private val firebaseApp: FirebaseApp) {

    val instance: FirebaseDatabase by lazy {
        FirebaseDatabase.getInstance(
            firebaseApp,
            "https://call-database.example/",
        )
    }
}
