package de.priviza.app.satellite.client.satellite.request

import androidx.annotation.Keep

@Keep
data class CreateChannelRequest(var name: String)
