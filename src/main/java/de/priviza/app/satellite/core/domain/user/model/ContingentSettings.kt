/*
 * Serializable quota settings; absent fields take their defaults, and two properties use
 * snake_case serial names.
 */
package de.priviza.app.satellite.core.domain.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContingentSettings(
    @SerialName("default_total")
    private val defaultTotal: Int = 100,
    private val giftReceived: Boolean = false,
    @SerialName("notice_threshold")
    val noticeThreshold: Int = 10,
)
