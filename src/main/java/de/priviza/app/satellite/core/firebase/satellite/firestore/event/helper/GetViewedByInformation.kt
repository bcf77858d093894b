package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.datetime.toKotlinInstant

import de.priviza.app.satellite.core.domain.event.model.property.EventViewedByInformation
import de.priviza.app.satellite.core.domain.event.model.property.UserRef
import de.priviza.app.satellite.core.domain.user.model.UserId

import functional.NonEmptySet
import functional.toNonEmptySetOrNull

/**
 * Returns a list of all [EventViewedByInformation] of an event.
 */
internal fun DocumentSnapshot.getViewedByInformation(path: String): NonEmptySet<EventViewedByInformation>? {
    @Suppress("TooGenericExceptionCaught")
    try {
        // Get data at given path - iff nothing found or invalid data, skip the parsing
        val viewedBy = get(path, Any::class.java) as? List<*> ?: return null

        // A list item that is not a map throws here, and the catch below turns that into a null
        // result for the whole set.
        val viewedByInformation = viewedBy.map { rawInformationItem ->
            val informationItem = rawInformationItem as Map<*, *>
            // If any required property is not found or illegal abort parsing
            val viewedAt = informationItem["viewedAt"] as? Timestamp
                ?: return null
            val viewedAtConverted = viewedAt.toDate()
                ?.toInstant()
                ?: return null
            val viewedByUserMap = informationItem["user"] as? Map<*, *> ?: return null
            val viewedByUserId =
                viewedByUserMap["userId"] as? String ?: return null
            val viewedByUserName =
                viewedByUserMap["userName"] as? String ?: return null

            // Create domain object
            EventViewedByInformation(
                UserRef(UserId(viewedByUserId), viewedByUserName),
                viewedAtConverted.toKotlinInstant()
            )
        }

        return viewedByInformation.toNonEmptySetOrNull()
    } catch (e: Exception) {
        return null
    }
}
