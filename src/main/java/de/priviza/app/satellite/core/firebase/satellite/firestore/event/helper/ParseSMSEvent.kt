/*
 * Turns a Firestore document into an SMS inbox entry. Base event identity and timestamps are
 * combined with the direction, parties, state, texts, tags and viewed data read from the snapshot.
 * Any missing required field makes the whole result null.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.datetime.toKotlinInstant

import de.priviza.app.satellite.core.domain.event.model.property.EventDirection
import de.priviza.app.satellite.core.domain.event.model.property.SMSState
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.model.InboxBaseEvent

/**
 * run is inline, so each return null below exits parseSMSEvent itself with null.
 */
internal fun DocumentSnapshot.parseSMSEvent(baseEvent: InboxBaseEvent): InboxEntry.SMSEvent? =
    run {
        val direction =
            getString("direction")?.let {
                EventDirection.of(it)
            } ?: return null

        // Sender and recipient must both be present, and either one missing drops the event.
        val from = parseCallerId("from") ?: return null
        val to = parseCallerId("to") ?: return null

        // The state string must be present, and it is converted through SMSState.of.
        val smsState = getString("state")?.let { SMSState.of(it) } ?: return null
        val content = getString("text") ?: return null
        val rawContent = getString("raw_text") ?: return null
        // Delivery time is optional, and a null date stays null after the Date to kotlinx Instant
        // conversion below.
        val deliveredAt = getDate("deliveredAt")

        val viewedBy = getViewedByInformation("viewed")
        val tags = getTags("tags")
        // The task flag is derived from the tags field as well
        val task = getTask("tags")

        InboxEntry.SMSEvent(
            id = baseEvent.id,
            createdAt = baseEvent.createdAt,
            updatedAt = baseEvent.updatedAt,
            migratedAt = baseEvent.migratedAt,
            direction = direction,
            from = from,
            to = to,
            deliveredAt = deliveredAt?.toInstant()?.toKotlinInstant(),
            state = smsState,
            text = content,
            tags = tags,
            isOpenTask = task,
            textRaw = rawContent,
            viewedBy = viewedBy
        )
    }
