package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import de.priviza.app.satellite.core.domain.event.model.property.UserRef
import de.priviza.app.satellite.core.domain.user.model.UserId

/**
 * Extract a [UserRef] from firestore
 * iff `userId` and `userName` are part of the document`/ map,
 * will return a [UserRef] object,
 * null otherwise
 */
internal fun DocumentSnapshot.getUserRef(path: String): UserRef? {
    // The dotted path reads fields nested inside the map stored at path.
    val userId = getString("$path.userId")?.let { UserId(it) }
    val userName = getString("$path.userName")

    // Both fields must be present, otherwise null, never a partial reference.
    return if (userId != null && userName != null) {
        UserRef(
            userId = userId,
            userName = userName
        )
    } else null
}
