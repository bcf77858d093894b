/*
 * Room query result that pairs one contact row with every phone_numbers row whose contactId equals
 * its id.
 */
package de.priviza.app.satellite.core.database.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * numbers is an empty list when the contact has no stored numbers.
 */
data class ContactWithNumbersRelation(
    @Embedded val contact: ContactEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "contactId"
    )
    val numbers: List<PhoneNumberEntity>
)
