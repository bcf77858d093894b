/*
 * Holds an adapter id paired with its key, serializable through kotlinx.serialization.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.user.model

import kotlinx.serialization.Serializable

@Serializable
data class Adapter(val adapterId: String, val key: String)
