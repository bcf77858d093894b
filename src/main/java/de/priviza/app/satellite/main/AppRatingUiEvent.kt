/*
 * Closed set of payload-free singleton events; because the interface is sealed, a when over it can
 * be exhaustive without an else branch.
 */
package de.priviza.app.satellite.main

sealed interface AppRatingUiEvent {

    data object FirstPageUserLikedTheApp : AppRatingUiEvent

    data object FirstPageUserDislikedTheApp : AppRatingUiEvent

    data object SecondPageUserWantedToGiveFeedback : AppRatingUiEvent

    data object SecondPageUserDidNotWantToGiveFeedback : AppRatingUiEvent

    data object FeedbackScreenOpened : AppRatingUiEvent

    data object UserDismissedDialog : AppRatingUiEvent
}
