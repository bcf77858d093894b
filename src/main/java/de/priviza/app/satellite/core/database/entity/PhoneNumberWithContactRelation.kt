/*
 * Room query result that pairs one phone number row with the contacts row whose id equals its
 * contactId.
 */
package de.priviza.app.satellite.core.database.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * At most one contact can match, since id is the primary key of contacts.
 */
data class PhoneNumberWithContactRelation(
    @Embedded val number: PhoneNumberEntity,
    @Relation(
        parentColumn = "contactId",
        entityColumn = "id"
    )
    val contact: ContactEntity
)
