/*
 * Gives each email verification state the lowercase string kept in its value.
 */
package de.priviza.app.satellite.core.domain.user.model

import androidx.annotation.Keep

@Keep
enum class VerifyEmailState(val value: String) {
    PENDING("pending"),
    NONE("none"),
    VERIFIED("verified"),
    BOUNDS("bounds");

    /**
     * The empty companion lets extension functions be declared on VerifyEmailState.Companion.
     */
    companion object
}
