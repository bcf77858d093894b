/*
 * Holds the developer options screen state as immutable values, each wrapped in a LoadingState
 * that begins as Loading until a result is set. Changes are made by copying the data class with
 * new fields.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.carousel.model.Carousel
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.core.domain.user.model.UserId

data class DeveloperOptionsScreenUiState(
    val carouselTemplatesLoadingState: LoadingState<List<Carousel>> = LoadingState.Loading,
    val showLogFilesUploaded: LoadingState<Boolean> = LoadingState.Loading,
    val userId: LoadingState<UserId?> = LoadingState.Loading,
    val telecomServicesSupported: LoadingState<Boolean> = LoadingState.Loading,
    val appVersion: LoadingState<String> = LoadingState.Loading,
    val accountOrigin: LoadingState<AccountOrigin?> = LoadingState.Loading,
)
