/*
 * Defaults describe a hidden dialog on its first page with neither follow-up flag set.
 */
package de.priviza.app.satellite.main

data class AppRatingUiState(
    val isVisible: Boolean = false,
    val page: AppRatingDialogPage = AppRatingDialogPage.FIRST_PAGE,
    val openFeedbackScreen: Boolean = false,
    val showPlayStoreAppRating: Boolean = false,
)
