/*
 * Models the rows of an inbox event detail list as a sealed hierarchy of immutable data classes,
 * one per kind of call, SMS or voicemail event. Each subtype carries the shared properties
 * declared on the interface plus its own payload, and reports a fixed lazyListType string.
 * Changing the group-end flag goes through updateLastInEventGroupFlag, which returns a copied row,
 * so callers replace list items rather than mutate them. Per-user read state comes from viewedBy,
 * and the companion comparators order rows by creation time.
 */
package de.priviza.app.satellite.core.domain.inbox.details.model

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.property.EventViewedByInformation
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.types.Recording
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlin.time.Duration
import kotlinx.datetime.Instant

/**
 * Every subtype sets isOutgoingEvent through a constructor default that callers may override. The
 * incoming call, SMS and Voicemail subtypes default to false; CallOutgoing, CallOutgoingFailed
 * and CallOutgoingNotAnswered default to true.
 */
sealed interface InboxDetailUiModel {
    /**
     * Answered incoming call; the handler is given both as display text and as a UserId, and
     * wasHandledByCurrentUser defaults to false unless the caller computes it.
     */
    data class CallIncoming(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val isOutgoingEvent: Boolean = false,
        val handledBy: String?,
        val handledByUserId: UserId?,
        val wasHandledByCurrentUser: Boolean = false,
        val duration: Duration?,
        val recording: Recording?,
        override val viewedBy: Set<EventViewedByInformation>?,
    ) : InboxDetailUiModel {
        /**
         * Declared in the class body rather than the constructor, so it is the same for every
         * instance and is left out of the generated equals, hashCode, toString and copy.
         */
        override val lazyListType: String = "CallIncoming"
    }

    data class CallIncomingMissed(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val viewedBy: Set<EventViewedByInformation>?,
        override val isOutgoingEvent: Boolean = false,
    ) : InboxDetailUiModel {
        override val lazyListType: String = "CallIncomingMissed"
    }

    /**
     * Holds both ends of the transfer as nullable display names, so either side may be unknown.
     */
    data class CallIncomingTransferred(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val isOutgoingEvent: Boolean = false,
        val transferredSourceName: String?,
        val transferredTargetName: String?,
        val duration: Duration?,
        override val viewedBy: Set<EventViewedByInformation>?,
    ) : InboxDetailUiModel {
        /**
         * The value is "CallTransferred", not the class name, so any code matching on this string
         * must use this exact value.
         */
        override val lazyListType: String = "CallTransferred"
    }

    /**
     * Outgoing calls name the handler handledByUsername, while CallIncoming uses handledBy for the
     * same kind of value.
     */
    data class CallOutgoing(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val viewedBy: Set<EventViewedByInformation>?,
        override val isOutgoingEvent: Boolean = true,
        val duration: Duration?,
        val handledByUsername: String?,
        val handledByUserId: UserId?,
        val wasHandledByCurrentUser: Boolean = false,
        val recording: Recording?,
    ) : InboxDetailUiModel {
        override val lazyListType: String = "CallOutgoing"
    }

    data class CallOutgoingFailed(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val viewedBy: Set<EventViewedByInformation>?,
        override val isOutgoingEvent: Boolean = true,
        val handledByUsername: String?,
        val handledByUserId: UserId?,
        val wasHandledByCurrentUser: Boolean = false,
    ) : InboxDetailUiModel {
        override val lazyListType: String = "CallOutgoingFailed"
    }

    data class CallOutgoingNotAnswered(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val viewedBy: Set<EventViewedByInformation>?,
        override val isOutgoingEvent: Boolean = true,
        val handledByUsername: String?,
        val handledByUserId: UserId?,
        val wasHandledByCurrentUser: Boolean = false,
    ) : InboxDetailUiModel {
        override val lazyListType: String = "CallOutgoingNotAnswered"
    }

    /**
     * Both text and textRaw are non-null, so a row can only be built once the message body is
     * known.
     */
    data class IncomingSMS(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val isOutgoingEvent: Boolean = false,
        val text: String,
        val textRaw: String,
        override val viewedBy: Set<EventViewedByInformation>?,
    ) : InboxDetailUiModel {
        /**
         * The type key here is "SMS" rather than the class name.
         */
        override val lazyListType: String = "SMS"
    }

    /**
     * A null waveform and an empty list are distinct values; the model itself does not treat them
     * differently.
     */
    data class Voicemail(
        override val id: InboxEventId,
        override val createdAt: Instant,
        override val isOpenTask: Boolean,
        override val remoteCallerId: CallerId,
        override val remoteContact: GenericContact?,
        val localCallerId: CallerId,
        override val localContact: GenericContact?,
        override val isLastInEventGroup: Boolean = false,
        override val isOutgoingEvent: Boolean = false,
        val duration: Duration?,
        val transcription: String?,
        val waveform: List<Float>?,
        override val viewedBy: Set<EventViewedByInformation>?,
    ) : InboxDetailUiModel {
        override val lazyListType: String = "Voicemail"
    }

    val id: InboxEventId
    val isOpenTask: Boolean
    val remoteCallerId: CallerId
    val remoteContact: GenericContact?
    val localContact: GenericContact?
    val isOutgoingEvent: Boolean
    val createdAt: Instant
    /**
     * Null and an empty set both mean no recorded viewer to wasViewedByUser.
     */
    val viewedBy: Set<EventViewedByInformation>?
    val isLastInEventGroup: Boolean
    val lazyListType: String

    /**
     * The when has no else branch, so adding a subtype to the sealed interface will not compile
     * until a branch is added here. Each copy keeps every other field, including an overridden
     * isOutgoingEvent, and the receiver is left unchanged.
     */
    fun updateLastInEventGroupFlag(isLastInEventGroup: Boolean): InboxDetailUiModel = when (this) {
        is CallIncoming -> copy(isLastInEventGroup = isLastInEventGroup)
        is CallIncomingMissed -> copy(isLastInEventGroup = isLastInEventGroup)
        is CallIncomingTransferred -> copy(isLastInEventGroup = isLastInEventGroup)
        is CallOutgoing -> copy(isLastInEventGroup = isLastInEventGroup)
        is CallOutgoingFailed -> copy(isLastInEventGroup = isLastInEventGroup)
        is CallOutgoingNotAnswered -> copy(isLastInEventGroup = isLastInEventGroup)
        is IncomingSMS -> copy(isLastInEventGroup = isLastInEventGroup)
        is Voicemail -> copy(isLastInEventGroup = isLastInEventGroup)
    }

    /**
     * Comparing against true folds the null case into false: with viewedBy null the safe call
     * yields null and null == true is false; with an empty set any returns false.
     */
    fun wasViewedByUser(userId: UserId): Boolean =
        viewedBy?.any { it.user.userId == userId } == true

    /**
     * Both comparators are created on first access through lazy, which synchronizes that first
     * initialization by default.
     */
    companion object {
        // hashCode breaks ties between events created at the same moment
        val AscendingComparator: Comparator<InboxDetailUiModel> by lazy {
            // The data-class hashCode covers constructor properties only, so two rows with equal
            // createdAt and equal fields compare as 0. Because isLastInEventGroup is one of those
            // properties, calling updateLastInEventGroupFlag can change the hash and thus the
            // order among events sharing a timestamp.
            compareBy<InboxDetailUiModel> { it.createdAt }
                .thenBy { it.hashCode() }
        }

        /**
         * Reversing the whole chain puts the newest event first and also flips the tie-break, so
         * same-time events run in descending hashCode order.
         */
        val DescendingComparator: Comparator<InboxDetailUiModel> by lazy { AscendingComparator.reversed() }
    }
}
