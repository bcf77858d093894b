/*
 * Lists the two screens the send-letter dialog switches between.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

enum class SendLetterState {
    OVERVIEW,
    ADDRESS_EDIT,
}
