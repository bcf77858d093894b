/*
 * Defines the serializable family of inbox entries (calls, marketing messages, SMS and hints) on
 * top of the EventBaseEntry fields, plus the one ordering they share. Each variant's compareTo
 * hands off to inboxEventComparator, so a mixed list sorts by the same keys whatever its variants
 * are. Three variants are Taggable, Task and Viewable, only CallEvent is a RemoteCaller, and Hint
 * takes none of these. Optional sets are NonEmptySet?, so "none" is null rather than an empty set.
 */
package de.priviza.app.satellite.core.domain.event.model.types

import functional.NonEmptySet
import kotlinx.serialization.Serializable
import asset.DisplayableAsset
import kotlinx.datetime.Instant
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.event.model.property.CallState
import de.priviza.app.satellite.core.domain.event.model.property.EventArchivedInformation
import de.priviza.app.satellite.core.domain.event.model.property.EventDirection
import de.priviza.app.satellite.core.domain.event.model.property.EventTag
import de.priviza.app.satellite.core.domain.event.model.property.EventViewedByInformation
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.SMSState
import de.priviza.app.satellite.core.domain.event.model.property.Taggable
import de.priviza.app.satellite.core.domain.event.model.property.Task
import de.priviza.app.satellite.core.domain.event.model.property.TransferInfo
import de.priviza.app.satellite.core.domain.event.model.property.Viewable
import de.priviza.app.satellite.core.domain.event.model.property.VoicemailInfo
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlin.time.Duration
import text.ChannelNameOverride

/**
 * Built on first use by lazy. It sorts newest first: createdAt descending, ties broken by later
 * updatedAt, then by id.id descending, then by hashCode. For example, two entries created at the
 * same instant with updatedAt 10:05 and 10:01 put the 10:05 one first. Equal data-class instances
 * share a hash code and compare as 0.
 */
val inboxEventComparator by lazy {
  compareByDescending<InboxEntry> { it.createdAt }
    .thenByDescending { it.updatedAt }
    .thenByDescending { it.id.id }
    .thenByDescending { it.hashCode() }
}

@Serializable
sealed interface InboxEntry : EventBaseEntry, Comparable<InboxEntry> {
    /**
     * A single call. Its direction, state and transferOut are exactly the inputs
     * CallEventType.mapToCallEventTypeBy takes. remoteCallerId is held apart from from and to, and
     * the handledBy fields, duration, transfers, voicemail and recording may each be null.
     */
    data class CallEvent(
        override val tags: NonEmptySet<EventTag>?,
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val updatedAt: Instant,
        override val migratedAt: Instant?,
        override val viewedBy: NonEmptySet<EventViewedByInformation>?,
        override val isOpenTask: Boolean,
        val direction: EventDirection,
        val from: CallerId,
        val to: CallerId,
        override val remoteCallerId: CallerId,
        val duration: Duration?,
        val state: CallState,
        val handledByDisplayName: String?,
        val handledByUserId: UserId?,
        val handledOn: String?,
        val transferIn: TransferInfo?,
        val transferOut: TransferInfo?,
        val voicemail: VoicemailInfo?,
        val recording: Recording?,
    ) : Taggable, Task, Viewable, InboxEntry, RemoteCaller {
        /**
         * Every variant hands off to inboxEventComparator, so order between different variants,
         * such as a CallEvent against a Hint, is decided in one place. A new variant should do the
         * same to keep mixed lists sorting consistently.
         */
        override fun compareTo(other: InboxEntry): Int = inboxEventComparator.compare(this, other)
    }

    /**
     * Built without the defaulted fields, a marketing message has no tags, no viewers and no
     * migration time, and it is not an open task. visibleFrom is required, while visibleUntil may
     * be null.
     */
    data class MarketingMessage(
        override val createdAt: Instant,
        override val id: InboxEventId,
        override val migratedAt: Instant? = null,
        override val tags: NonEmptySet<EventTag>? = null,
        override val updatedAt: Instant,
        override val viewedBy: NonEmptySet<EventViewedByInformation>? = null,
        override val isOpenTask: Boolean = false,
        val headline: ChannelNameOverride,
        val content: ChannelNameOverride,
        val contentImageUrl: DisplayableAsset?,
        val backgroundImageUrl: DisplayableAsset?,
        val trackingId: String,
        val ctaUrl: CtaUrl?,
        val visibleFrom: Instant,
        val visibleUntil: Instant?,
    ) : Taggable, Task, Viewable, InboxEntry {
        override fun compareTo(other: InboxEntry): Int = inboxEventComparator.compare(this, other)
    }

    /**
     * An SMS keeps both text and textRaw and a nullable deliveredAt next to its SMSState. Like
     * CallEvent, it records its direction with from and to.
     */
    data class SMSEvent(
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        val deliveredAt: Instant?,
        val direction: EventDirection,
        val from: CallerId,
        override val id: InboxEventId,
        override val migratedAt: Instant?,
        val state: SMSState,
        override val tags: NonEmptySet<EventTag>?,
        val text: String,
        val textRaw: String,
        val to: CallerId,
        override val updatedAt: Instant,
        override val viewedBy: NonEmptySet<EventViewedByInformation>?,
    ) : Taggable, Task, Viewable, InboxEntry {
        override fun compareTo(other: InboxEntry): Int = inboxEventComparator.compare(this, other)
    }

    /**
     * Implements only InboxEntry, so a hint has no tags, viewers or task flag. archived is null
     * when there is no archive information.
     */
    data class Hint(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val updatedAt: Instant,
        override val migratedAt: Instant?,
        val archived: NonEmptySet<EventArchivedInformation>?,
        val closable: Boolean,
        val text: ChannelNameOverride,
        val rawText: ChannelNameOverride,
        val headline: ChannelNameOverride?,
    ) : InboxEntry {
        override fun compareTo(other: InboxEntry): Int = inboxEventComparator.compare(this, other)
    }
}
