/*
 * Converts a stored inbox event into the domain's call entry. The toInboxCallEvent extension turns
 * phone numbers into caller IDs through parseAsPhoneNumber, merges the call state and termination
 * reason into one CallState, and resolves the owner id to a display name through the supplied
 * member map. Documentation fills the recording block and, when it carries a voicemail, a
 * VoicemailInfo whose length comes from getDuration. Fields with no source here, such as tags,
 * viewers and transfers, are set to null.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.event.model.property.CallState
import de.priviza.app.satellite.core.domain.event.model.property.EventDirection
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.VoicemailInfo
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.event.model.types.Recording
import de.priviza.app.satellite.core.domain.user.model.WebUserId
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelMember
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call.PrivizaInboxCallDirection
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call.PrivizaInboxCallState
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call.PrivizaTerminationReason
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation.SigpateInboxCallVoicemail
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation.toRecordingState

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private fun SigpateInboxCallVoicemail.getDuration(): Duration? {
  if (visual.duration < 0) {
    // a negative duration means no duration is available
    return null
  }
  // The stored value is read as whole seconds, so 42 becomes 42s and 0 stays a zero-length
  // duration rather than null.
  return visual.duration.toDuration(DurationUnit.SECONDS)
}

/**
 * An empty number maps to anonymous without logging; any exception from CallerId.of is logged with
 * the raw number and also mapped to anonymous, so a bad number never stops the conversion.
 */
private fun parseAsPhoneNumber(phoneNumber: String, logger: Logger): CallerId {
  if (phoneNumber.isEmpty()) {
    return CallerId.Anonymous
  }

  return try {
    CallerId.of(phoneNumber)
  } catch (e: Exception) {
    logger.w(e, "Failed to parse callerId: $phoneNumber")
    CallerId.Anonymous
  }
}

/**
 * The owner is looked up in accountMembers, so the caller must pass the members of the account the
 * event belongs to for a name to be found.
 */
internal fun PrivizaInboxEvent.toInboxCallEvent(
  accountMembers: Map<WebUserId, PrivizaChannelMember>,
  logger: Logger,
): InboxEntry.CallEvent {
  // This becomes "from": an outgoing call starts at the own number, an incoming one at the remote
  // number.
  val localCallerId = parseAsPhoneNumber(
    when (call.direction) {
      PrivizaInboxCallDirection.OUTGOING -> call.onPhoneNumber
      PrivizaInboxCallDirection.INCOMING -> call.remotePhoneNumber
    },
    logger,
  )

  // local and remote numbers swap places depending on the call direction
  val remoteCallerId = parseAsPhoneNumber(
    when (call.direction) {
      PrivizaInboxCallDirection.OUTGOING -> call.remotePhoneNumber
      PrivizaInboxCallDirection.INCOMING -> call.onPhoneNumber
    },
    logger,
  )

  // Like the two IDs above, an empty or unparseable number is treated as anonymous.
  val callerId = parseAsPhoneNumber(
    call.remotePhoneNumber,
    logger,
  )

  // Branches are checked top to bottom, so the first matching state wins.
  val state = when {
    call.state == PrivizaInboxCallState.RINGING -> CallState.RINGING

    call.state == PrivizaInboxCallState.ESTABLISHED -> CallState.ESTABLISHED

    call.state == PrivizaInboxCallState.UNKNOWN -> CallState.FAILED

    // Only a hangup counts as answered; a finished call with any other termination reason falls
    // through to FAILED.
    call.state == PrivizaInboxCallState.FINISHED &&
      call.terminatedReason == PrivizaTerminationReason.HANGUP -> CallState.ANSWER

    // This must stay above the plain MISSED branch, otherwise a missed call with a voicemail would
    // be reported as just missed.
    call.state == PrivizaInboxCallState.MISSED && documentation?.voicemail != null -> CallState.VOICEMAIL
    call.state == PrivizaInboxCallState.MISSED -> CallState.MISSED

    call.state == PrivizaInboxCallState.REJECTED -> CallState.REJECTED

    // for transfers, we assume that a normal call has been established
    call.state == PrivizaInboxCallState.TRANSFERRING -> CallState.ESTABLISHED
    call.state == PrivizaInboxCallState.TRANSFERRED -> CallState.ESTABLISHED
    call.state == PrivizaInboxCallState.TRANSFER_FAILED -> CallState.FAILED

    // on hold, we assume the call has been established
    call.state == PrivizaInboxCallState.HOLD -> CallState.ESTABLISHED

    else -> CallState.FAILED
  }

  // The name is null both when there is no owner and when the owner is not in accountMembers.
  val answeredByUserName = if (owner != null) {
    accountMembers[WebUserId(owner)]?.displayName()
  } else {
    null
  }

  return InboxEntry.CallEvent(
    recording = Recording(
      createdAt = call.startedAt,
      state = documentation?.summary?.status?.toRecordingState(),
      summary = documentation?.summary?.text,
      actionItems = documentation?.actionItems?.items,
      keyPoints = documentation?.summary?.keyPoints,
      transcript = documentation?.summary?.text,
      topics = documentation?.summary?.topics,
    ),
    tags = null,
    id = InboxEventId(call.sessionId),
    createdAt = call.startedAt,
    updatedAt = call.startedAt,
    migratedAt = null,
    viewedBy = null,
    direction = when (call.direction) {
      PrivizaInboxCallDirection.OUTGOING -> EventDirection.OUT
      PrivizaInboxCallDirection.INCOMING -> EventDirection.IN
    },
    from = localCallerId,
    to = remoteCallerId,
    remoteCallerId = callerId,
    duration = call.terminatedAt?.minus(call.startedAt),
    state = state,
    handledByDisplayName = answeredByUserName,
    handledByUserId = null,
    handledOn = null,
    transferIn = null,
    transferOut = null,
    voicemail = documentation?.voicemail?.let {
      // Built only when the documentation holds a voicemail, and dated with the call's start time.
      VoicemailInfo(
        createdAt = call.startedAt,
        duration = it.getDuration(),
        transcript = it.transcription.text,
        waveForm = it.visual.waveform,
      )
    },
    isOpenTask = isOpenTask,
  )
}
