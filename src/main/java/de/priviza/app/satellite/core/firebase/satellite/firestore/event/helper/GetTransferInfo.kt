/*
 * Reads a transfer record nested under a document path and needs its time, type, target user and
 * source user. If any of them is missing, the result is null.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.datetime.toKotlinInstant

import de.priviza.app.satellite.core.domain.event.model.property.TransferInfo
import de.priviza.app.satellite.core.domain.event.model.property.TransferType

/**
 * Returns a [TransferInfo] object if the event has a transfer info, or null otherwise
 */
internal fun DocumentSnapshot.getTransferInfo(path: String): TransferInfo? {
    val transferredAt = getDate("$path.transferredAt")?.toInstant()?.let { it.toKotlinInstant() } ?: return null
    val type =
        getString("$path.type")?.let { TransferType.of(it) } ?: return null
    // Target and source are read from dotted paths, for example transferIn.target.userId and
    // transferIn.target.userName, through getUserRef.
    val target = getUserRef("$path.target") ?: return null
    val source = getUserRef("$path.source") ?: return null

    return TransferInfo(
        transferredAt = transferredAt,
        transferType = type,
        target = target,
        source = source
    )
}
