/*
 * Interface giving callers access to a Firebase Realtime Database instance.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb

import com.google.firebase.database.FirebaseDatabase

interface RealtimeDatabase {

    val instance: FirebaseDatabase
}
