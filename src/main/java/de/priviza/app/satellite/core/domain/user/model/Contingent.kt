/*
 * Serializable quota whose used count defaults to 0 and total to 100.
 */
package de.priviza.app.satellite.core.domain.user.model

import kotlin.math.max
import kotlinx.serialization.Serializable

@Serializable
data class Contingent(
    private val used: Int = 0,
    val total: Int = 100,
) {
    /**
     * Clamped at zero, so used 120 of total 100 gives 0, not -20.
     */
    val remaining: Int
        get() = max(total - used, 0)
}
