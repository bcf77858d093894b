/*
 * Supplies a shared organisation click handler that takes an organisation id and type and does
 * nothing with them.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

/**
 * Being an object, one instance serves every caller and holds no state.
 */
internal object AiFeatureSectionClick :
    Function2<OrganisationId, OrganisationType, Unit> {
    override fun invoke(organisationId: OrganisationId, organisationType: OrganisationType) {
        // No-op handler.
    }
}
