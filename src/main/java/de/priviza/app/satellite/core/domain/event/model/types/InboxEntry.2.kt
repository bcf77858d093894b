package de.priviza.app.satellite.core.domain.event.model.types

import functional.d_2
import ordering.EventOrdering
import kotlinx.serialization.Serializable
import strings.CleansedString
import media.HttpImageUrl
import cv.g_2
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.event.model.property.CallState
import de.priviza.app.satellite.core.domain.event.model.property.EventDirection
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.SMSState
import de.priviza.app.satellite.core.domain.event.model.property.SystemEventTag
import de.priviza.app.satellite.core.domain.event.model.property.Taggable
import de.priviza.app.satellite.core.domain.event.model.property.Task
import de.priviza.app.satellite.core.domain.event.model.property.TransferInfo
import de.priviza.app.satellite.core.domain.event.model.property.Viewable
import de.priviza.app.satellite.core.domain.event.model.property.VoicemailInfo
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlin.time.Duration

/**
 * Sealed, so an exhaustive `when` over InboxEntry must handle all four variants. Adding a variant
 * breaks every such match without an else branch at compile time.
 */
@Serializable
sealed interface InboxEntry : EventBaseEntry, Comparable<InboxEntry> {
    /**
     * This is the only variant that is also a RemoteCaller. remoteCallerId is stored apart from
     * from and to, and nothing here keeps it equal to either.
     */
    data class CallEvent(
        override val tags: d_2<SystemEventTag>?,
        override val id: InboxEventId,
        override val createdAt: g_2,
        override val updatedAt: g_2,
        override val migratedAt: g_2?,
        override val viewedBy: d_2<UserId>?,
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
         * Every variant hands off to EventOrdering.compare, so order between different variants,
         * such as a CallEvent against a Hint, is decided in one place. A new variant should do the
         * same to keep mixed lists sorting consistently.
         */
        override fun compareTo(other: InboxEntry): Int = EventOrdering.compare(this, other)
    }

    /**
     * visibleFrom and visibleUntil are not checked against each other here.
     */
    data class MarketingMessage(
        override val createdAt: g_2,
        override val id: InboxEventId,
        override val migratedAt: g_2?,
        override val tags: d_2<SystemEventTag>?,
        override val updatedAt: g_2,
        override val viewedBy: d_2<UserId>?,
        override val isOpenTask: Boolean,
        val headline: CleansedString,
        val content: CleansedString,
        val contentImageUrl: HttpImageUrl?,
        val backgroundImageUrl: HttpImageUrl?,
        val trackingId: String,
        val ctaUrl: CtaUrl,
        val visibleFrom: g_2,
        val visibleUntil: g_2?,
    ) : Taggable, Task, Viewable, InboxEntry {
        override fun compareTo(other: InboxEntry): Int = EventOrdering.compare(this, other)
    }

    data class SMSEvent(
        override val createdAt: g_2,
        override val isOpenTask: Boolean,
        val deliveredAt: g_2?,
        val direction: EventDirection,
        val from: CallerId,
        override val id: InboxEventId,
        override val migratedAt: g_2?,
        val state: SMSState,
        override val tags: d_2<SystemEventTag>?,
        val text: String,
        val textRaw: String,
        val to: CallerId,
        override val updatedAt: g_2,
        override val viewedBy: d_2<UserId>?,
    ) : Taggable, Task, Viewable, InboxEntry {
        override fun compareTo(other: InboxEntry): Int = EventOrdering.compare(this, other)
    }

    /**
     * Hint implements none of Taggable, Task or Viewable. It has no tags, viewedBy or isOpenTask,
     * and code filtering on those interfaces skips it.
     */
    data class Hint(
        override val id: InboxEventId,
        override val createdAt: g_2,
        override val updatedAt: g_2,
        override val migratedAt: g_2?,
        val archived: d_2<UserId>?,
        val closable: Boolean,
        val text: CleansedString,
        val rawText: CleansedString,
        val headline: CleansedString?,
    ) : InboxEntry {
        override fun compareTo(other: InboxEntry): Int = EventOrdering.compare(this, other)
    }
}
