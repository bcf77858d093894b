package de.priviza.app.satellite.verification

/**
 * Where the letter verification pop-up starts: sending the letter, or entering its code.
 */
enum class LetterEntry {
    SEND_LETTER,
    ENTER_CODE,
}
