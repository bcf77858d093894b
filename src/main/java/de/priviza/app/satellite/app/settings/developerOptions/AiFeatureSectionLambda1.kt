package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

/**
 * Takes an organisation id and type and ignores both, so invoking it does nothing.
 */
internal object AiFeatureSectionLambda1 :
    Function2<OrganisationId, OrganisationType, Unit> {
    override fun invoke(p1: OrganisationId, p2: OrganisationType) {
        // No-op handler.
    }
}
