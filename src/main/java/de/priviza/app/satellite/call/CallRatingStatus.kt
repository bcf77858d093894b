/*
 * Names four states of a call rating, from not pending to finished.
 */
package de.priviza.app.satellite.call

enum class CallRatingStatus {
    NOT_PENDING,
    PENDING,
    VISIBLE,
    FINISHED
}
