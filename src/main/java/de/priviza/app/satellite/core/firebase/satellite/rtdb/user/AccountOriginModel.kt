/*
 * Maps the stored account-origin strings to enum constants via @SerialName and converts each one
 * to the domain AccountOrigin of the same name.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccountOriginModel {
    @SerialName("organisation_account")
    ORGANISATION_ACCOUNT,
    @SerialName("app_account")
    APP_ACCOUNT,
    @SerialName("company_account")
    COMPANY_ACCOUNT,
    @SerialName("priviza_account")
    PRIVIZA_ACCOUNT;

    /**
     * The when has no else branch, so adding a constant here fails compilation until its domain
     * mapping is added.
     */
    fun toDomain(): AccountOrigin {
        return when (this) {
            ORGANISATION_ACCOUNT -> AccountOrigin.ORGANISATION_ACCOUNT
            APP_ACCOUNT -> AccountOrigin.APP_ACCOUNT
            COMPANY_ACCOUNT -> AccountOrigin.COMPANY_ACCOUNT
            PRIVIZA_ACCOUNT -> AccountOrigin.PRIVIZA_ACCOUNT
        }
    }
}
