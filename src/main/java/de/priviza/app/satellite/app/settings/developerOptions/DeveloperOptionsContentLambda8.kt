/*
 * Supplies an organisation handler that accepts an id and a type and has no effect when invoked.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

/**
 * One shared object with no state, so every use refers to the same instance.
 */
internal object DeveloperOptionsContentLambda8 : Function2<OrganisationId, OrganisationType, Unit> {
    override fun invoke(organisationId: OrganisationId, organisationType: OrganisationType) {
        // No-op handler.
    }
}
