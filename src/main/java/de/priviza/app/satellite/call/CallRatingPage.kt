/*
 * Marks which dialog page is shown; TWO follows a negative rating.
 */
package de.priviza.app.satellite.call

enum class CallRatingPage { ONE, TWO }
