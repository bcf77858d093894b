package de.priviza.app.satellite.core.network.client.onboarding.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for account registration; dateOfBirth, gender and postCode are sent
 * under the keys dob, gender and zip.
 */
@Serializable
data class AccountRegistrationRequest(
    val firstName: String,
    val lastName: String,
    @SerialName("dob")
    val dateOfBirth: String? = null,
    @SerialName("gender")
    val gender: String = "m",
    @SerialName("zip")
    val postCode: String,
    val city: String,
    val street: String,
    val houseNumber: String,
    val country: String = "DE",
    val username: String,
    val password: String,
    val uuid: String,
    val phoneNumber: String,
    val mixpanelToken: String?,
    val mixpanelDistinctId: String?,
)
