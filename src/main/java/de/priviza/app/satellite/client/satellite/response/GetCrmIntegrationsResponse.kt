package de.priviza.app.satellite.client.satellite.response

import androidx.annotation.Keep

@Keep
data class GetCrmIntegrationsResponse(
    val integrationIds: List<String>
)
