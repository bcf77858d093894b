/*
 * Serializable record of one transfer: the time it happened, its TransferType, and the source and
 * target users.
 */
package de.priviza.app.satellite.core.domain.event.model.property

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class TransferInfo(val transferredAt: Instant, val transferType: TransferType, val target: UserRef, val source: UserRef)
