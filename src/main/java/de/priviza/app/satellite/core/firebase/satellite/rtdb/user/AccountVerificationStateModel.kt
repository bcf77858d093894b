package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.AccountVerificationState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class AccountVerificationStateModel {
    @SerialName("verified")
    VERIFIED,
    @SerialName("pending")
    PENDING,
    @SerialName("none")
    NONE;

    /**
     * With no else branch, any new constant here must also get a domain mapping before the code
     * compiles.
     */
    fun toDomain(): AccountVerificationState {
        return when (this) {
            VERIFIED -> AccountVerificationState.VERIFIED
            PENDING -> AccountVerificationState.PENDING
            NONE -> AccountVerificationState.NONE
        }
    }
}
