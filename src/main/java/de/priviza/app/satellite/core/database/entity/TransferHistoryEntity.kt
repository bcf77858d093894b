/*
 * Room table that keeps one timestamp per user or channel id, so a second row with the same id
 * conflicts on the primary key.
 */
package de.priviza.app.satellite.core.database.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The timestamp index serves queries that filter or sort by time.
 */
@Entity(
    tableName = "transfer_history_table",
    primaryKeys = ["userOrChannelId"],
    indices = [Index(value = ["timestamp"])],
)
data class TransferHistoryEntity(
    val userOrChannelId: String,
    val timestamp: Long,
)
