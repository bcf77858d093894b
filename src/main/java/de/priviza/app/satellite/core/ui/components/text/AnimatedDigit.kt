/*
 * Wraps one character of a number's decimal string together with the whole number and the
 * character's index. Ordering uses the whole number, while equality uses only the character.
 */
package de.priviza.app.satellite.core.ui.components.text

class AnimatedDigit(
    val digitChar: Char,
    private val fullNumber: Int,
    private val place: Int,
) {
    /**
     * Compares whole numbers, not digits. For example, an 8 taken from 18 ranks below a 1 taken
     * from 21.
     */
    operator fun compareTo(other: AnimatedDigit): Int = fullNumber.compareTo(other.fullNumber)

    override fun equals(other: Any?): Boolean {
        return if (other is AnimatedDigit) {
            // Two digits with the same character are equal, whatever their number or place.
            digitChar == other.digitChar
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var result = digitChar.hashCode()
        result = 31 * result + fullNumber
        result = 31 * result + place
        return result
    }

    override fun toString(): String = "AnimatedDigit(digitChar=$digitChar, fullNumber=$fullNumber, place=$place)"
}
