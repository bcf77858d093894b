/*
 * Serializable call direction; each constant is encoded by its name.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call

import kotlinx.serialization.Serializable

@Serializable
enum class PrivizaInboxCallDirection {
    OUTGOING,
    INCOMING
}
