package de.priviza.app.satellite.core.common.locale

import java.text.Normalizer

/**
 * NFD splits accented letters into the base letter and combining marks; the base letter is kept.
 */
public fun Char.normalize(): Char =
    Normalizer.normalize(this.toString(), Normalizer.Form.NFD).first()
