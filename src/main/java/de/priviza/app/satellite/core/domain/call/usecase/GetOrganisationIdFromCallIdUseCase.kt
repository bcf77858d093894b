package de.priviza.app.satellite.core.domain.call.usecase

import de.priviza.app.satellite.core.domain.call.contract.CallInformationDataSource
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import kotlinx.coroutines.flow.Flow

class GetOrganisationIdFromCallIdUseCase(
    private val callInformationDataSource: CallInformationDataSource,
) {
    /**
     * Nullable values from the data source pass through unfiltered.
     */
    operator fun invoke(callId: CallId): Flow<OrganisationId?> =
        callInformationDataSource.getOrganisationId(callId)
}
