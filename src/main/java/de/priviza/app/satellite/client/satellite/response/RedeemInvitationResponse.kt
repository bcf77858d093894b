package de.priviza.app.satellite.client.satellite.response

import androidx.annotation.Keep

/**
 * Unlike the other responses, channelId here is a var and can be reassigned.
 */
@Keep
data class RedeemInvitationResponse(var channelId: String)
