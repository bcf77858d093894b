package de.priviza.app.satellite.voip

/**
 * One value per request a caller can send to [VoipService]; the intent's action is its name.
 */
enum class VoipServiceCommands {
    START_SIP_STACK,
    RESTART_SIP_STACK,
    GET_REGISTRATION_STATUS,
    MAKE_CALL,
    ACCEPT_INCOMING_CALL,
    DECLINE_INCOMING_CALL,
    HANG_UP_CALL,
    GET_CALL_STATUS,
    SET_CALL_HOLD,
    TOGGLE_CALL_HOLD,
    HOLD_CALL,
    REINVITE,
    SET_CALL_MUTE,
    TOGGLE_CALL_MUTE,
    SEND_DTMF,
    PLAY_BUSY,
    PLAY_CANCEL,
    PLAY_PRERINGING,
    STOP_SOUND_PLAYBACK
}
