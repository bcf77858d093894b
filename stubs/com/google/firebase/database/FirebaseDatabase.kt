// Stand-in for Firebase Realtime Database: an in-memory JSON tree per database URL (see
// DatabaseStore), shared by all instances of that URL in the process; nothing leaves the process.
package com.google.firebase.database

import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap

class FirebaseDatabase private constructor(internal val url: String) {

    internal val store = DatabaseStore.forUrl(url)

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = reference.child(path)

    /** Everything is held in memory for the life of the process, so there is nothing to switch. */
    fun setPersistenceEnabled(isEnabled: Boolean) = Unit

    /** Sets ".info/connected" to true. */
    fun goOnline() = store.setConnected(true)

    /** Sets ".info/connected" to false; reads and writes still reach the in-memory tree. */
    fun goOffline() = store.setConnected(false)

    companion object {
        private val instances = ConcurrentHashMap<String, FirebaseDatabase>()

        /** Forgets every instance and its data, as a new process starts with none (tests). */
        @JvmStatic
        fun clearInstancesForTest() {
            instances.clear()
            DatabaseStore.clear()
        }

        /** The app's default database: its options' database URL, else one named after its project. */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseDatabase =
            getInstance(app, app.options.databaseUrl ?: "https://${app.options.projectId}-default-rtdb.firebaseio.com")

        @JvmStatic
        fun getInstance(app: FirebaseApp, url: String): FirebaseDatabase {
            val normalized = url.trim().trimEnd('/')
            return instances.computeIfAbsent("${app.name} $normalized") { FirebaseDatabase(normalized) }
        }
    }
}
