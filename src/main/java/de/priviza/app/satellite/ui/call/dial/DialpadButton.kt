/*
 * Lists the dial keys with the character each stands for and maps them to the telephony layer's
 * key type. PLUS has no counterpart there, so toTelephonyButton returns null for it.
 */
package de.priviza.app.satellite.ui.call.dial

import de.priviza.app.satellite.telephony.DialpadButton as TelephonyButton

enum class DialpadButton(val value: String) {
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    ZERO("0"),
    ASTERISK("*"),
    POUND("#"),
    PLUS("+"),
    ;

    /**
     * Returns null only for PLUS, which comes from the long press on zero, so callers must handle
     * null before passing a key on.
     */
    fun toTelephonyButton(): TelephonyButton? =
        when (this) {
            ONE -> TelephonyButton.ONE
            TWO -> TelephonyButton.TWO
            THREE -> TelephonyButton.THREE
            FOUR -> TelephonyButton.FOUR
            FIVE -> TelephonyButton.FIVE
            SIX -> TelephonyButton.SIX
            SEVEN -> TelephonyButton.SEVEN
            EIGHT -> TelephonyButton.EIGHT
            NINE -> TelephonyButton.NINE
            ZERO -> TelephonyButton.ZERO
            ASTERISK -> TelephonyButton.ASTERISK
            POUND -> TelephonyButton.POUND
            PLUS -> null
        }
}
