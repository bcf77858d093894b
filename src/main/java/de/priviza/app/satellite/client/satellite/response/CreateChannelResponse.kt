package de.priviza.app.satellite.client.satellite.response

import androidx.annotation.Keep

@Keep
data class CreateChannelResponse(val channelId: String, val phonenumber: String)
