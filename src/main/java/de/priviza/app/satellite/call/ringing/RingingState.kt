/*
 * Models an incoming call as not yet started, ringing with caller details, or stopped.
 */
package de.priviza.app.satellite.call.ringing

sealed interface RingingState {

  data object Initial : RingingState

  data class Ringing(
    val name: String?,
    val formattedPhoneNumber: String,
    val photoUri: String?,
    val recipientName: String?
  ) : RingingState

  data object RingingStopped : RingingState
}
