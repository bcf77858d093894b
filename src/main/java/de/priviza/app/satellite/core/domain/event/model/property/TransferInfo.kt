package de.priviza.app.satellite.core.domain.event.model.property

import cv.g_2
import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, so renaming one changes the keys that stored or incoming
 * data must use.
 */
@Serializable
data class TransferInfo(val transferredAt: g_2, val transferType: TransferType, val target: UserRef, val source: UserRef)
