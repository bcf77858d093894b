/*
 * Holds an organisation's type, name, identifier and named terms and conditions as a serializable
 * data class.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.model

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.domain.organisation.model.TacName
import de.priviza.app.satellite.core.domain.organisation.model.TermsAndConditions
import kotlinx.serialization.Serializable

/**
 * Although id is private, it is still serialized and takes part in equals; only tacs may be absent
 * when decoding, defaulting to an empty map.
 */
@Serializable
public data class SatelliteOrganisationMetadata(
    public val businessType: OrganisationType,
    public val name: String,
    private val id: OrganisationId,
    public val tacs: Map<TacName, TermsAndConditions> = mapOf()
)
