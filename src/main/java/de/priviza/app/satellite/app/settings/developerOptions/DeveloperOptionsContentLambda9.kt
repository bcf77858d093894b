/*
 * Supplies a second organisation handler that takes an id and a type and leaves both unused.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

/**
 * A stateless singleton, so invoking it repeatedly always gives the same empty result.
 */
internal object DeveloperOptionsContentLambda9 : Function2<OrganisationId, OrganisationType, Unit> {
    override fun invoke(organisationId: OrganisationId, organisationType: OrganisationType) {
        // No-op handler.
    }
}
