package de.priviza.app.satellite.client.satellite.request

import androidx.annotation.Keep

/**
 * Holds one mutable invitationId, compared and hashed by value as a data class.
 */
@Keep
data class RedeemInvitationRequest(var invitationId: String)
