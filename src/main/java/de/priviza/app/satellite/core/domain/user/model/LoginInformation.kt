package de.priviza.app.satellite.core.domain.user.model

/**
 * userId is shared by both subtypes; only Priviza carries the extra identifiers.
 */
sealed interface LoginInformation {
    val userId: UserId

    data class Priviza(
        override val userId: UserId,
        val webUserId: WebUserId,
        val privizaFirebaseUserID: PrivizaFirebaseUserId,
        val isNeoPbx: Boolean,
    ) :
        LoginInformation

    data class Satellite(override val userId: UserId) : LoginInformation
}
