/*
 * One stored row: a user or channel id and a timestamp.
 */
package de.priviza.app.satellite.core.database.application.transfer

data class TransferHistoryEntity(
    val userOrChannelId: String,
    val timestamp: Long,
)
