/*
 * Room table row for one contact, keyed by a string id; phone_numbers rows point at this id and
 * follow it on delete or id change.
 */
package de.priviza.app.satellite.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * generateContactId builds such an id from source and sourceContactId.
 */
@Entity(tableName = "contacts")
data class ContactEntity(
    @PrimaryKey val id: String,
    val name: String?,
    val firstName: String?,
    val lastName: String?,
    val company: String?,
    val contactUri: String?,
    val avatarUri: String?,
    val source: String,
    val sourceContactId: String,
    val integrationId: Long
)
