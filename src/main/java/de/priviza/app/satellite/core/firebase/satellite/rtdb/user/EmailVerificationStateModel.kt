/*
 * Decodes four email verification states from the lowercase stored strings given by @SerialName;
 * it has no domain conversion.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class EmailVerificationStateModel {
    @SerialName("verified")
    VERIFIED,
    @SerialName("pending")
    PENDING,
    @SerialName("none")
    NONE,
    @SerialName("bounds")
    BOUNDS,
}
