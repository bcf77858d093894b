/*
 * Room table row for one integration, with a name and an optional timestamp of its local version.
 */
package de.priviza.app.satellite.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Instant

/**
 * The default id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "integrations")
data class IntegrationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val integrationName: String,
    val localVersionTimestamp: Instant?
)
