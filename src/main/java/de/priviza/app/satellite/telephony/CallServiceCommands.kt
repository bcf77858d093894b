/*
 * Commands a call service accepts for incoming, outgoing, in-call and transfer actions.
 */
package de.priviza.app.satellite.telephony

enum class CallServiceCommands {
    ACCEPT_INCOMING_CALL,
    REJECT_INCOMING_CALL,
    PLACE_OUTGOING_CALL,
    LOCAL_HANGUP,
    DIALPAD_BUTTON_PRESSED,
    TOGGLE_MUTE,
    SET_AUDIO_DEVICE,
    TRANSFER_CALL
}
