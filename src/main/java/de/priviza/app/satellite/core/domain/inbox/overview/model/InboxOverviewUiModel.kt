/*
 * Defines the rows of the inbox overview as one sealed family of immutable data classes, one per
 * event kind. They share id, creation time, tags, open-task flag, caller and date section. Every
 * subtype uses the single comparator declared here as its natural order, so a sorted collection of
 * mixed rows lists the newest first regardless of kind. Each subtype adds only the fields its kind
 * needs, such as duration, recording, transcript or text, and sets a fixed content-type string.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.model

import asset.DisplayableAsset
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.event.model.property.EventTag
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.Taggable
import de.priviza.app.satellite.core.domain.event.model.types.Recording
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxEventDateChunk
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import kotlinx.datetime.Instant
import text.ChannelNameOverride

/**
 * Orders rows newest first by createdAt, then by ascending id.id, then by hashCode. Two rows
 * created at the same instant with ids 3 and 5 sort as 3 then 5, and a row one second later comes
 * before both. Rows equal on all three keys compare as 0, so a sorted set keeps only one of them.
 * The lazy wrapper builds the comparator on first use.
 */
val inboxOverviewUiModelComparator: Comparator<InboxOverviewUiModel> by lazy {
    compareByDescending<InboxOverviewUiModel> { it.createdAt }
        .then(compareBy<InboxOverviewUiModel> { it.id.id })
        .then(compareBy<InboxOverviewUiModel> { it.hashCode() })
}

/**
 * One row of the inbox overview: the latest event of a group, prepared for display. [number] is
 * the other party, [dateChunk] the section the row is listed under.
 */
sealed interface InboxOverviewUiModel : Taggable, Comparable<InboxOverviewUiModel> {
    /**
     * Second sort key, through id.id, when creation times tie.
     */
    val id: InboxEventId
    /**
     * Primary sort key; later instants sort first.
     */
    val createdAt: Instant
    override val tags: Set<EventTag>?
    val isOpenTask: Boolean
    val number: CallerId
    val dateChunk: InboxEventDateChunk

    /**
     * A per-subtype key declared in the class body, so it stays out of equals and copy; the list
     * uses it as content type.
     */
    val lazyListType: String

    /**
     * Delegates to the shared comparator, so rows of different subtypes in one collection are
     * ordered by time, id and hash, never by kind.
     */
    override fun compareTo(other: InboxOverviewUiModel): Int =
        inboxOverviewUiModelComparator.compare(this, other)

    /**
     * Outgoing call that connected: it carries a duration and an optional recording.
     */
    data class CallOutgoing(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        val createdAtFormatted: String,
        val duration: EventDuration,
        val recording: Recording?,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
    ) : InboxOverviewUiModel {
        // Fixed per subtype, and because it is declared in the body, it plays no part in hashCode,
        // the comparator's last key.
        override val lazyListType: String = "CallOutgoing"
    }

    /**
     * Outgoing call nobody answered; it keeps a duration but, unlike CallOutgoing, has no
     * recording field.
     */
    data class CallOutgoingNotAnswered(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        val createdAtFormatted: String,
        val duration: EventDuration,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "CallOutgoingNotAnswered"
    }

    /**
     * Outgoing call that failed; it has neither a duration nor a recording.
     */
    data class CallOutgoingFailed(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        val createdAtFormatted: String,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "CallOutgoingFailed"
    }

    /**
     * Incoming call that was taken; it has the same fields as CallOutgoing.
     */
    data class CallIncoming(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        val createdAtFormatted: String,
        val duration: EventDuration,
        val recording: Recording?,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "CallIncoming"
    }

    /**
     * Incoming call passed on; both transfer names are nullable, so a row may carry either name,
     * both or neither.
     */
    data class CallIncomingTransferred(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        val createdAtFormatted: String,
        val duration: EventDuration,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
        val transferredSourceName: String?,
        val transferredTargetName: String?,
    ) : InboxOverviewUiModel {
        /**
         * Unlike every other subtype, this key is not the class name, so code matching on content
         * type must use this exact string.
         */
        override val lazyListType: String = "CallTransferred"
    }

    /**
     * Missed incoming call; it carries no duration or recording.
     */
    data class CallIncomingMissed(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        val createdAtFormatted: String,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "CallIncomingMissed"
    }

    /**
     * Voicemail row whose transcript may be null.
     */
    data class Voicemail(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
        val transcript: String?,
        val createdAtFormatted: String,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "Voicemail"
    }

    /**
     * SMS row holding textRaw and text as two separate, non-null strings.
     */
    data class SMS(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
        val createdAtFormatted: String,
        val textRaw: String,
        val text: String,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "SMS"
    }

    /**
     * Hint row: the headline is optional, the message is required, and the closeable flag travels
     * with the row.
     */
    data class Hint(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
        val headline: ChannelNameOverride?,
        val message: ChannelNameOverride,
        val closeable: Boolean,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "Hint"
    }

    /**
     * Marketing row: unlike Hint, its headline is required; both images and ctaUrl are optional,
     * and trackingId is always present.
     */
    data class MarketingMessage(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val tags: Set<EventTag>?,
        override val isOpenTask: Boolean,
        override val number: CallerId,
        override val dateChunk: InboxEventDateChunk,
        val headline: ChannelNameOverride,
        val message: ChannelNameOverride,
        val backgroundImageUrl: DisplayableAsset?,
        val contentImageUrl: DisplayableAsset?,
        val trackingId: String,
        val ctaUrl: CtaUrl?,
    ) : InboxOverviewUiModel {
        override val lazyListType: String = "MarketingMessage"
    }
}
