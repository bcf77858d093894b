/*
 * Exposes two organisation operations of the AI client as plain results, keeping only the
 * right-hand value of each call so that failures reach callers as false or null.
 */
package de.priviza.app.satellite.core.domain.ai.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiOrganisationOperationsClient
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId

class AcceptAvvUseCase(
    private val logger: Logger,
    private val aiHttpClient: AiOrganisationOperationsClient,
) {
    /**
     * True whenever the call yields a right-hand value; otherwise false, and the failure detail is
     * dropped.
     */
    public suspend fun acceptCurrentAVV(organisationId: OrganisationId): Boolean =
        aiHttpClient
            .confirmAvvForOrganisation(organisationId)
            .getRightOrNull() != null

    /**
     * Null means the conversion produced no right-hand value.
     */
    public suspend fun convertSmallBusiness(smallBusinessInfo: SmallBusinessInfo): OrganisationId? =
        aiHttpClient
            .convertFreeOrgToSmallBusiness(smallBusinessInfo)
            .getRightOrNull()
}
