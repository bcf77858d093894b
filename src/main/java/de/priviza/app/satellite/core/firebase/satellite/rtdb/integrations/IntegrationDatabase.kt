package de.priviza.app.satellite.core.firebase.satellite.rtdb.integrations

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase

/**
 * This class provides access to the RTDB instance that supplies information relevant to integrations.
 * */
class IntegrationDatabase(private val firebaseApp: FirebaseApp) : RealtimeDatabase {
    /**
     * Lazy so persistence is set once, on first access. Firebase rejects setPersistenceEnabled
     * once the instance has been used.
     */
    override val instance: FirebaseDatabase by lazy {
        val database = FirebaseDatabase.getInstance(
            firebaseApp,
            "https://project-db.europe-west1.firebasedatabase.example/",
        )
        database.setPersistenceEnabled(true)
        database
    }
}
