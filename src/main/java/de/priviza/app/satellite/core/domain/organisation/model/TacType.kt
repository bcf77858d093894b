/*
 * Enum with a single constant, kept by @Keep through code shrinking.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import androidx.annotation.Keep

@Keep
enum class TacType {
    AVV
}
