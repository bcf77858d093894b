/*
 * Pairs each notification type with its lowercase wire string.
 */
package de.priviza.app.satellite.client.firebase

enum class NotificationType(val value: String) {
  MissedCall("missed_call"),
  IncomingCall("incoming_call"),
  IncomingCallTerminated("incoming_call_terminated"),
  NewEvent("new_event"),
  NewInfo("new_info"),
  Marketing("marketing"),
  ;

  companion object {
    /**
     * Uses an exact, case-sensitive match on value; an unknown string such as "MISSED_CALL" throws
     * IllegalArgumentException rather than returning null.
     */
    fun fromValue(value: String) =
      entries.find { it.value == value }
        ?: throw IllegalArgumentException("Could not find NotificationType for $value")
  }
}
