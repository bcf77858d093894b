package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.datetime.Instant

import de.priviza.app.satellite.core.domain.event.model.property.EventArchivedInformation
import de.priviza.app.satellite.core.domain.event.model.property.UserRef
import de.priviza.app.satellite.core.domain.user.model.UserId

import functional.NonEmptySet
import functional.toNonEmptySetOrNull

/**
 * Returns a list of all archive information items of an event.
 */
internal fun DocumentSnapshot.getArchivableInformation(path: String): NonEmptySet<EventArchivedInformation>? {
    try {
        // Get data at given path - iff nothing found or invalid data, skip the parsing
        val archivedBy = get(path, Any::class.java) as? List<*> ?: return null

        // A list item that is not a map throws here, and the catch below turns that into a null
        // result for the whole set.
        val archivedByInformation = archivedBy.map { rawInformationItem ->
            val informationItem = rawInformationItem as Map<*, *>
            // If any required property is not found or illegal abort parsing
            val archivedAt = (informationItem["archivedAt"] as? Timestamp)
                ?.let { Instant.fromEpochSeconds(it.seconds, it.nanoseconds) } ?: return null
            val archivedByUserMap = informationItem["user"] as? Map<*, *> ?: return null
            val archivedByUserId =
                archivedByUserMap["userId"] as? String ?: return null
            val archivedByUserName =
                archivedByUserMap["userName"] as? String ?: return null

            // Create domain object
            EventArchivedInformation(
                UserRef(UserId(archivedByUserId), archivedByUserName),
                archivedAt
            )
        }

        return archivedByInformation.toNonEmptySetOrNull()
    } catch (e: Exception) {
        return null
    }
}
