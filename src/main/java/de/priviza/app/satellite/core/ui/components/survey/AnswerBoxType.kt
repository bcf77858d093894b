/*
 * Chooses which control AnswerBox shows beside its answer text.
 */
package de.priviza.app.satellite.core.ui.components.survey

enum class AnswerBoxType {
    CHECKBOX,
    RADIO_BUTTON
}
