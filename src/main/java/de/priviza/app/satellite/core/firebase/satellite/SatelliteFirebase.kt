/*
 * Creates or reuses a separately named FirebaseApp and hands out the Firebase services bound to
 * it. Callers first obtain the app through getSatelliteFirebaseApp and then pass it to each
 * getter, so every service talks to the satellite project rather than the default app. Because an
 * existing app is looked up by name first, repeated calls never initialize it twice.
 */
@file:JvmName("SatelliteFirebaseKt")

package de.priviza.app.satellite.core.firebase.satellite

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage

/**
 * Name of the FirebaseApp that serves the satellite backend, kept apart from the default app.
 */
private const val SATELLITE_APP_NAME = "satellite"

/**
 * Returns the satellite FirebaseApp, initializing it on first use with the options from the app's
 * resources.
 */
fun getSatelliteFirebaseApp(context: Context): FirebaseApp =
    FirebaseApp.getApps(context).firstOrNull { it.name == SATELLITE_APP_NAME }
        ?: FirebaseApp.initializeApp(
            context,
            requireNotNull(FirebaseOptions.fromResource(context)) { "No Firebase options in the resources" },
            SATELLITE_APP_NAME,
        )

/**
 * Each getter returns the instance Firebase keeps for the given app, so repeated calls with the
 * same app yield the same object.
 */
fun getSatelliteFirebaseFirestore(app: FirebaseApp): FirebaseFirestore = FirebaseFirestore.getInstance(app)

fun getSatelliteFirebaseRemoteConfig(app: FirebaseApp): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(app)

fun getSatelliteFirebaseAuth(app: FirebaseApp): FirebaseAuth = FirebaseAuth.getInstance(app)

fun getSatelliteFirebaseStorage(app: FirebaseApp): FirebaseStorage = FirebaseStorage.getInstance(app)

fun getSatelliteFirebaseFunctions(app: FirebaseApp): FirebaseFunctions = FirebaseFunctions.getInstance(app)

/**
 * The messaging instance is fetched from the app's component registry with app.get rather than
 * through a getInstance call, and it is still tied to the satellite app.
 */
fun getSatelliteFirebaseMessaging(app: FirebaseApp): FirebaseMessaging = app.get(FirebaseMessaging::class.java)

fun getSatelliteFirebaseInstallations(app: FirebaseApp): FirebaseInstallations = FirebaseInstallations.getInstance(app)
