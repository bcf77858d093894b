/*
 * Reads the stored free or plus account state and converts it one-to-one to the domain
 * AccountState.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.AccountState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccountStateModel {
    /**
     * FREE is also the value AccountInformation uses when its state is omitted.
     */
    @SerialName("free")
    FREE,

    @SerialName("plus")
    PLUS;

    fun toDomain(): AccountState {
        return when (this) {
            FREE -> AccountState.FREE
            PLUS -> AccountState.PLUS
        }
    }
}
