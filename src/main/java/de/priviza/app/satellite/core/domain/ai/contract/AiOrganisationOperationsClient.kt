/*
 * Declares the suspending organisation-level AI operations. Each one reports failure as an
 * Exception on the left of Either rather than throwing, and reports success on the right.
 */
package de.priviza.app.satellite.core.domain.ai.contract

import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import functional.Either

interface AiOrganisationOperationsClient {

    /**
     * Confirms the AVV for the given organisation
     */
    suspend fun confirmAvvForOrganisation(
        organisationId: OrganisationId,
    ): Either<Exception, Unit>

    /**
     * On success, the right side carries the OrganisationId that results from the conversion.
     */
    suspend fun convertFreeOrgToSmallBusiness(
        smallBusinessInfo: SmallBusinessInfo,
    ): Either<Exception, OrganisationId>

    suspend fun setCallAiFeaturesEnabled(
        organisationId: OrganisationId,
        userId: String,
        newEnabledState: Boolean,
    ): Either<Exception, Unit>

}
