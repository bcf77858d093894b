/*
 * Holds one user's account record for kotlinx.serialization; @SerialName maps the stored keys
 * account-origin and phonenumbers.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A record lacking a state key decodes with state FREE.
 */
@Serializable
internal data class AccountInformation(
    @SerialName("account-origin")
    val accountOrigin: AccountOriginModel,
    @SerialName("phonenumbers")
    val phoneNumbers: Map<String, PhoneNumberInformation>,
    val registerDetails: RegisterDetails,
    val state: AccountStateModel = AccountStateModel.FREE,
)
