/*
 * Turns a sorted set of inbox entries into detail UI models, re-sorted by
 * InboxDetailUiModel.AscendingComparator. The presenter walks the entries and calls the extension,
 * which drops hints and marketing messages, maps SMS directly and sends call events to a per-type
 * mapper. Phone numbers are resolved to contacts through the given map, and a missing number
 * yields a null contact. Whether the current user handled a call is derived from the optional
 * handling user id.
 */
package de.priviza.app.satellite.core.domain.inbox.details.other

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.types.CallEventType
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.user.model.UserId
import java.util.SortedSet
import java.util.UUID

class InboxDetailPresenter(
  private val logger: Logger
) {

  /**
   * Entries mapped to null are skipped. The result is a new set ordered by the UI comparator, so
   * models that compare equal under it are kept only once.
   */
  fun mapInboxEntriesToInboxDetailUiModel(
    events: SortedSet<InboxEntry>,
    numberToContact: Map<CallerId.PhoneNumber, GenericContact>,
    currentUserId: UserId?
  ): SortedSet<InboxDetailUiModel> = events
    .mapNotNull { event ->
      event.mapInboxEntryToInboxDetailUiModel(
        numberToContact,
        currentUserId
      )
    }
    .toSortedSet(InboxDetailUiModel.AscendingComparator)
}

/**
 * Returning null for hints and marketing messages is what removes them from the presenter's
 * output.
 */
fun InboxEntry.mapInboxEntryToInboxDetailUiModel(
    numberToContact: Map<CallerId.PhoneNumber, GenericContact>,
    currentUserId: UserId?,
): InboxDetailUiModel? = when (this) {
    is InboxEntry.CallEvent ->
        mapCallEventToInboxDetailUiModel(numberToContact, currentUserId)

    is InboxEntry.SMSEvent ->
        InboxDetailUiModel.IncomingSMS(
            id = id,
            createdAt = createdAt,
            isOpenTask = isOpenTask,
            remoteCallerId = from,
            remoteContact = numberToContact[from],
            localCallerId = to,
            localContact = numberToContact[to],
            text = text,
            textRaw = textRaw,
            viewedBy = viewedBy,
        )

    is InboxEntry.Hint, is InboxEntry.MarketingMessage -> null
}

/**
 * The remote contact and the handler contact are computed once and shared by all call branches;
 * the handler contact is used as the local contact only for outgoing kinds.
 */
private fun InboxEntry.CallEvent.mapCallEventToInboxDetailUiModel(
    numberToContact: Map<CallerId.PhoneNumber, GenericContact>,
    currentUserId: UserId?,
    ): InboxDetailUiModel {
    val contact = numberToContact[this.remoteCallerId]
    val targetUserId = handledByUserId?.id
    // Built only when a display name exists, so without one the outgoing branches get a null local
    // contact.
    val targetContact = handledByDisplayName?.let {
        // Without a known handling user a random contact id is used
        GenericContact.of(id = ContactId(value = targetUserId ?: UUID.randomUUID().toString()), name = it, emptySet(), origin = ContactOrigin.Organisation)
    }
    // The direction, state and transfer data together pick exactly one branch of the when below.
    val type = CallEventType.mapToCallEventTypeBy(this.direction, this.state, this.transferOut)

    return when (type) {
        CallEventType.Incoming ->
            InboxDetailUiModel.CallIncoming(
                id = id,
                createdAt = createdAt,
                isOpenTask = isOpenTask,
                remoteCallerId = remoteCallerId,
                remoteContact = contact,
                localCallerId = to,
                localContact = numberToContact[to],
                handledBy = handledByDisplayName,
                handledByUserId = handledByUserId,
                wasHandledByCurrentUser = if (handledByUserId != null) {
                    // A recorded handler counts as the current user only if the ids are equal, so
                    // a null currentUserId gives false here.
                    currentUserId == handledByUserId
                } else {
                    // Without a recorded handler the result is true only when no current user is
                    // known. For example, null and null gives true, while a null handler with a
                    // known user gives false.
                    currentUserId == null
                },
                duration = duration,
                recording = recording,
                viewedBy = viewedBy,
            )

        // Missed calls carry no handler, duration or recording.
        CallEventType.IncomingMissed ->
            InboxDetailUiModel.CallIncomingMissed(
                id = id,
                createdAt = createdAt,
                isOpenTask = isOpenTask,
                remoteCallerId = remoteCallerId,
                remoteContact = contact,
                localCallerId = to,
                localContact = numberToContact[to],
                viewedBy = viewedBy,
            )

        // The source and target names are null when transferOut or that end of it is absent.
        CallEventType.IncomingTransferred ->
            InboxDetailUiModel.CallIncomingTransferred(
                id = id,
                createdAt = createdAt,
                isOpenTask = isOpenTask,
                remoteCallerId = remoteCallerId,
                remoteContact = contact,
                localCallerId = to,
                localContact = numberToContact[to],
                transferredSourceName = transferOut?.source?.userName,
                transferredTargetName = transferOut?.target?.userName,
                duration = duration,
                viewedBy = viewedBy,
            )

        // For outgoing calls the local side is from, and its contact comes from the handler's
        // display name rather than from numberToContact.
        CallEventType.Outgoing ->
            InboxDetailUiModel.CallOutgoing(
                id = id,
                createdAt = createdAt,
                handledByUsername = handledByDisplayName,
                isOpenTask = isOpenTask,
                localCallerId = from,
                remoteCallerId = remoteCallerId,
                remoteContact = contact,
                localContact = targetContact,
                duration = duration,
                recording = recording,
                viewedBy = viewedBy,
                handledByUserId = handledByUserId,
                wasHandledByCurrentUser = if (handledByUserId != null) {
                    currentUserId == handledByUserId
                } else {
                    currentUserId == null
                },
            )

        // This branch has the same fields as the outgoing one but without duration or recording.
        CallEventType.OutgoingNotAnswered ->
            InboxDetailUiModel.CallOutgoingNotAnswered(
                id = id,
                createdAt = createdAt,
                isOpenTask = isOpenTask,
                localCallerId = from,
                remoteCallerId = remoteCallerId,
                remoteContact = contact,
                localContact = targetContact,
                viewedBy = viewedBy,
                handledByUsername = handledByDisplayName,
                handledByUserId = handledByUserId,
                wasHandledByCurrentUser = if (handledByUserId != null) {
                    currentUserId == handledByUserId
                } else {
                    currentUserId == null
                },
            )

        // This branch matches the not-answered mapping but builds a failed-call model.
        CallEventType.OutgoingFailed ->
            InboxDetailUiModel.CallOutgoingFailed(
                id = id,
                createdAt = createdAt,
                isOpenTask = isOpenTask,
                localCallerId = from,
                remoteCallerId = remoteCallerId,
                remoteContact = contact,
                localContact = targetContact,
                viewedBy = viewedBy,
                handledByUsername = handledByDisplayName,
                handledByUserId = handledByUserId,
                wasHandledByCurrentUser = if (handledByUserId != null) {
                    currentUserId == handledByUserId
                } else {
                    currentUserId == null
                },
            )

        // Here the remote caller id is from rather than remoteCallerId. Duration, transcription
        // and waveform are null when the event has no voicemail data.
        CallEventType.Voicemail ->
            InboxDetailUiModel.Voicemail(
                id = id,
                createdAt = createdAt,
                isOpenTask = isOpenTask,
                remoteCallerId = from,
                remoteContact = contact,
                localCallerId = to,
                localContact = numberToContact[to],
                duration = voicemail?.duration,
                transcription = voicemail?.transcript,
                waveform = voicemail?.waveForm,
                viewedBy = viewedBy,
            )
    }
}
