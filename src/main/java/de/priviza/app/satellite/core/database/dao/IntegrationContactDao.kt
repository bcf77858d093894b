/*
 * Room DAO for contacts, their phone numbers and the integration each contact came from. upsertAll
 * is the main write path: it writes the contacts, clears the stored numbers of those contacts and
 * then writes the given numbers, all in one transaction. The reads return contacts with their
 * numbers as relations, and the deletes remove rows by integration, by source ids or by contact
 * ids.
 */
package de.priviza.app.satellite.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import de.priviza.app.satellite.core.database.entity.ContactEntity
import de.priviza.app.satellite.core.database.entity.ContactWithNumbersRelation
import de.priviza.app.satellite.core.database.entity.PhoneNumberEntity
import de.priviza.app.satellite.core.database.entity.PhoneNumberWithContactRelation
import kotlinx.coroutines.flow.Flow

@Dao
interface IntegrationContactDao {

    // Insert or replace each row by id, else insert if no id exists
    @Transaction
    suspend fun upsertAll(contacts: List<ContactEntity>, phoneNumbers: List<PhoneNumberEntity>) {
        // Contacts go first; their numbers are then rebuilt from scratch, so a number left out of
        // the input does not survive the call.
        upsertContacts(contacts)
        // Only numbers of these contacts are cleared: for contacts [A, B] with numbers [a1], B
        // ends up with no numbers.
        val ids = contacts.map { contact -> contact.id }

        // delete all numbers of the contacts before inserting the given numbers again
        ids.chunked(500).forEach { chunk -> // at most 500 ids per delete statement
            deleteAllPhoneNumbersOfContacts(chunk)
        }
        // Numbers whose contact is not in the list are still upserted, but their existing siblings
        // were not cleared.
        upsertAllPhoneNumbers(phoneNumbers)
    }

    @Transaction
    @Query(
        "SELECT *" +
                " FROM contacts" +
                " WHERE name LIKE :query",
    )
    /**
     * The argument is the LIKE pattern as given, so the caller adds wildcards itself, e.g.
     * "%Ann%".
     */
    suspend fun findContactByName(query: String): List<ContactWithNumbersRelation>

    @Transaction
    @Query(
        "SELECT *" +
                " FROM phone_numbers" +
                " WHERE phone_number_e164 = :e164Number",
    )
    /**
     * Returns null when no stored number equals the given E.164 string.
     */
    suspend fun getContactByE164(e164Number: String): PhoneNumberWithContactRelation?

    // Insert or replace each row by id, else insert if no id exists
    @Upsert
    suspend fun upsertContacts(contactWithPhoneNumbers: List<ContactEntity>)

    @Upsert
    suspend fun upsertAllPhoneNumbers(phoneNumbers: List<PhoneNumberEntity>)

    @Transaction
    @Query("DELETE FROM contacts WHERE integration_id = :integrationId")
    fun deleteAllContactsForIntegration(integrationId: Long)

    /**
     * The list becomes one placeholder per id, which is why upsertAll passes it in chunks.
     */
    @Query("DELETE FROM phone_numbers WHERE contact_id IN (:contactIds)")
    suspend fun deleteAllPhoneNumbersOfContacts(contactIds: List<String>)

    /**
     * A row is removed only when both the source name and one of the source contact ids match.
     */
    @Query("DELETE from contacts WHERE source = :integrationName AND source_contact_id IN (:sourceContactIds)")
    fun deleteAllFromIntegrationById(integrationName: String, sourceContactIds: List<String>)

    /**
     * The Flow emits again whenever the queried tables change; contacts tied to an integration are
     * left out.
     */
    @Transaction
    @Query("SELECT * FROM contacts WHERE integration_id IS NULL")
    fun getContacts(): Flow<List<ContactWithNumbersRelation>>

    @Query("SELECT COUNT(*) FROM contacts WHERE integration_id IS :integrationId")
    fun getContactCountForIntegration(integrationId: Long): Int
}
