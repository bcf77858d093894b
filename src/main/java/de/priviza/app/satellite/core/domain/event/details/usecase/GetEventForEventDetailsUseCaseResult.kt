package de.priviza.app.satellite.core.domain.event.details.usecase

import de.priviza.app.satellite.core.domain.event.details.model.EventUiModelWithViewedBy

sealed interface GetEventForEventDetailsUseCaseResult {
    data object Loading : GetEventForEventDetailsUseCaseResult

    data class Loaded(val data: EventUiModelWithViewedBy) : GetEventForEventDetailsUseCaseResult

    /**
     * The event was not found, or it has no detail view.
     */
    data object Failed : GetEventForEventDetailsUseCaseResult
}
