package de.priviza.app.satellite.telephony

import android.media.ToneGenerator

/**
 * A key of the in-call dialpad as the SIP stack sends it: [literal] is the DTMF digit, [dtmfTone]
 * the local ToneGenerator tone. PLUS has neither a DTMF code nor a tone.
 */
enum class DialpadButton(val literal: String, val dtmfTone: Int?) {
    ONE("1", ToneGenerator.TONE_DTMF_1),
    TWO("2", ToneGenerator.TONE_DTMF_2),
    THREE("3", ToneGenerator.TONE_DTMF_3),
    FOUR("4", ToneGenerator.TONE_DTMF_4),
    FIVE("5", ToneGenerator.TONE_DTMF_5),
    SIX("6", ToneGenerator.TONE_DTMF_6),
    SEVEN("7", ToneGenerator.TONE_DTMF_7),
    EIGHT("8", ToneGenerator.TONE_DTMF_8),
    NINE("9", ToneGenerator.TONE_DTMF_9),
    ZERO("0", ToneGenerator.TONE_DTMF_0),
    ASTERISK("*", ToneGenerator.TONE_DTMF_S),
    POUND("#", ToneGenerator.TONE_DTMF_P),
    PLUS("+", null),
}
