/*
 * Bundles an organisation's type, id and name with its channels for serialization.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import androidx.annotation.Keep
import de.priviza.app.satellite.core.domain.channel.model.Channel
import kotlinx.serialization.Serializable

/**
 * Channels default to an empty set, so input without that field still deserializes.
 */
@Keep
@Serializable
data class OrganisationWithChannel(
    val businessType: OrganisationType,
    val id: OrganisationId,
    val name: String,
    val channels: Set<Channel> = emptySet(),
)
