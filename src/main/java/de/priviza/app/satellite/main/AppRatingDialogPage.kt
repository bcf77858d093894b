package de.priviza.app.satellite.main

/**
 * Dismiss and decline handlers track a feedback choice only on SECOND_PAGE.
 */
enum class AppRatingDialogPage {
    /** The first page that asks the user whether they like the app */
    FIRST_PAGE,

    /** The second page that asks the user whether they'd provide feedback */
    SECOND_PAGE,
}
