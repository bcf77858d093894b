/*
 * Provides a two-argument organisation handler that ignores both the id and the type it receives.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

/**
 * A single stateless instance, so passing it anywhere costs no allocation.
 */
internal object AiFeatureSectionDpaClick :
    Function2<OrganisationId, OrganisationType, Unit> {
    override fun invoke(organisationId: OrganisationId, organisationType: OrganisationType) {
        // No-op handler.
    }
}
