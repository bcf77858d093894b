/*
 * Serializable model of a user's personal details and verification state. Under
 * kotlinx.serialization, firstname, lastname, email and verifyState must be present. The other
 * fields fall back to their defaults when missing, and the stored key for dateOfBirth is dob.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserDetails(
  val firstname: String,
  val lastname: String,
  val email: String,
  val verifyState: AccountVerificationStateModel,
  val verifyEmailState: EmailVerificationStateModel? = EmailVerificationStateModel.NONE,
  val verifyStartDate: String? = null,
  val street: String? = null,
  val houseNumber: String? = null,
  val zip: String? = null,
  val city: String? = null,
  @SerialName("dob")
  val dateOfBirth: String? = null
)
