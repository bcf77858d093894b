package de.priviza.app.satellite.repository.telephony

import cv.g_2
import kotlinx.serialization.Serializable

/**
 * The empty default lets stored JSON without an entries field still decode.
 */
@Serializable
data class CallRatingLog(
    val entries: List<g_2> = emptyList(),
)
