/*
 * Assembles a call entry from a Firestore document and an already parsed base event, handing each
 * nested part to the helper readers. Direction, from, to and state are required. Every other field
 * is optional and becomes null, or false for the task flag.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import de.priviza.app.satellite.core.domain.event.model.property.CallState
import de.priviza.app.satellite.core.domain.event.model.property.EventDirection
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.model.InboxBaseEvent

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Parse an [InboxEntry.CallEvent] from a firestore document snapshot.
 * Returns null if any mandatory properties are missing / can't be parsed.
 */
internal fun DocumentSnapshot.parseCallEvent(
    baseEvent: InboxBaseEvent
): InboxEntry.CallEvent? {
    val direction =
        getString("direction")?.let(EventDirection::of) ?: return null
    // If parseCallerId gives null for either party, the whole entry is dropped.
    val from = parseCallerId("from") ?: return null
    val to = parseCallerId("to") ?: return null
    val callState = getString("state")?.let(CallState::of) ?: return null
    val handledOn = getString("handledOn")
    // The duration is stored as whole seconds and read through getLong.
    val duration: Duration? =
        getLong(
            "duration"
        )?.toDuration(DurationUnit.SECONDS)

    // An explicit remoteContactNumber wins. Otherwise the remote side is derived from the
    // direction, so an outgoing call uses `to`.
    val remoteContactNumber =
        parseCallerId("remoteContactNumber")
    val remoteCallerId = remoteContactNumber
        ?: deriveRemoteCallerId(direction, from, to)
    val viewedBy = getViewedByInformation("viewed")
    // handledBy is split into a display name and a user id for the entry.
    val handledBy = getUserRef("handledBy")
    val transferredIn = getTransferInfo("transferIn")
    val transferredOut = getTransferInfo("transferOut")
    val tags = getTags("tags")
    val voicemail = getVoicemailInfo("voicemail")
    val recording = getRecording("recording")
    // The same tags array feeds both the tags and the open-task flag, which checks the array for
    // the task key.
    val isOpenTask = getTask("tags")

    // Optional value - use transferredAt if missing
    val actualDuration = duration ?: transferredOut?.transferredAt?.let {
        // Falls back to the time between creation and the outgoing transfer: created at 10:00:00
        // and transferred out at 10:00:45 gives 45 seconds.
        it - baseEvent.createdAt
    }

    return InboxEntry.CallEvent(
        // Base entry stuff
        id = baseEvent.id,
        createdAt = baseEvent.createdAt,
        updatedAt = baseEvent.updatedAt,
        migratedAt = baseEvent.migratedAt,
        viewedBy = viewedBy,
        isOpenTask = isOpenTask,
        tags = tags,

        // Call event stuff
        direction = direction,
        from = from,
        to = to,
        remoteCallerId = remoteCallerId,
        duration = actualDuration,
        state = callState,
        handledByDisplayName = handledBy?.userName,
        handledByUserId = handledBy?.userId,
        handledOn = handledOn,
        transferIn = transferredIn,
        transferOut = transferredOut,
        voicemail = voicemail,
        recording = recording,
    )
}
