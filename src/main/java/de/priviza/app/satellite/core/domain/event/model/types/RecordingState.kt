/*
 * Declares the states a recording can be in, as plain constants.
 */
package de.priviza.app.satellite.core.domain.event.model.types

enum class RecordingState {
    Recording,
    Processing,
    Failed,
    Ready,
}
