/*
 * Lists the three states a call's speech-analysis recording can report.
 */
package de.priviza.app.satellite.core.domain.ai.contract

enum class AiRecordingState {
    RECORDING,
    STOPPED,
    DISABLED,
}
