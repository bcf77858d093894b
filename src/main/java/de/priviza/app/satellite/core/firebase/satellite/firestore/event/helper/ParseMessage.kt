/*
 * Builds an inbox hint from a Firestore document. Id and timestamps come from the already parsed
 * base event, and the message fields are read from the snapshot. A missing required text yields no
 * hint at all.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.model.InboxBaseEvent

import text.ChannelNameOverride

@Suppress("ReturnCount")
internal fun DocumentSnapshot.parseMessage(
    baseEvent: InboxBaseEvent,
): InboxEntry.Hint? {
    // A missing closable field counts as not closable.
    val isCloseable = getBoolean("closable") ?: false
    // Both raw_text and text are required, and either one missing returns null instead of a
    // partial hint.
    val rawText = getTranslationMap("raw_text") ?: return null
    val textText = getTranslationMap("text") ?: return null
    // Headline and archive information are optional and may stay null.
    val headlineText = getTranslationMap("headline")
    val archivedInformation = getArchivableInformation("archived")

    return InboxEntry.Hint(
        id = baseEvent.id,
        createdAt = baseEvent.createdAt,
        updatedAt = baseEvent.updatedAt,
        migratedAt = baseEvent.migratedAt,
        archived = archivedInformation,
        closable = isCloseable,
        rawText = ChannelNameOverride.TranslatedText(text = rawText),
        text = ChannelNameOverride.TranslatedText(text = textText),
        headline = headlineText?.let { ChannelNameOverride.TranslatedText(text = it) }
    )
}
