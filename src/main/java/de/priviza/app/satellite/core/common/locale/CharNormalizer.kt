package de.priviza.app.satellite.core.common.locale

import java.text.Normalizer

/**
 * Throws when NFD splits the character into several chars, such as accented letters.
 */
public fun Char.normalize(): Char =
    Normalizer.normalize(this.toString(), Normalizer.Form.NFD).single()
