package de.priviza.app.satellite.voip

/**
 * The extras of the intents sent to [VoipService] and of its broadcasts, under [key].
 */
enum class IntentParam {
    PARAM_CALL_ID,
    PARAM_HOLD,
    PARAM_MUTE,
    PARAM_NUMBER,
    PARAM_DTMF;

    fun key(): String = name
}
