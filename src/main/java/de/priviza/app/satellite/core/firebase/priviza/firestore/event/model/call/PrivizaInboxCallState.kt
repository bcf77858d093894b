/*
 * Serializable call states; each value is encoded by its constant name, so renaming one changes
 * the stored form.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call

import kotlinx.serialization.Serializable

@Serializable
enum class PrivizaInboxCallState {
    RINGING,
    ESTABLISHED,
    UNKNOWN,
    FINISHED,
    MISSED,
    REJECTED,
    TRANSFERRING,
    TRANSFERRED,
    TRANSFER_FAILED,
    HOLD,
}
