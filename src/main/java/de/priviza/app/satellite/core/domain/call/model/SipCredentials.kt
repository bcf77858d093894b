/*
 * Groups a SIP username and password into one credential value.
 */
package de.priviza.app.satellite.core.domain.call.model

data class SipCredentials(
    val user: SipUsername,
    val password: SipPassword,
)
