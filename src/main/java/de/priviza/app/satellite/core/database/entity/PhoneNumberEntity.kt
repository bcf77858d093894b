/*
 * Room table row for one phone number, tied to a contact through a foreign key from contactId to
 * contacts.id.
 */
package de.priviza.app.satellite.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a contact removes its numbers, and changing its id rewrites their contactId; the
 * contactId index spares these cascades and relation lookups a full table scan.
 */
@Entity(
    tableName = "phone_numbers",
    foreignKeys = [ForeignKey(
        entity = ContactEntity::class,
        parentColumns = ["id"],
        childColumns = ["contactId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
    indices = [
        Index(value = ["contactId"])
    ]
)
/**
 * The rowid of 0 lets Room assign the key, and an inserted contactId must match an existing
 * contact id or the foreign key rejects the row.
 */
data class PhoneNumberEntity(
    @PrimaryKey(autoGenerate = true) val rowid: Long = 0,
    val contactId: String = "",
    val phoneNumber: String,
    val phoneNumberE164: String?,
    val label: String? = null
)
