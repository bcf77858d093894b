/*
 * Maps contacts fetched from an integration into Room-style contact and phone number rows, and
 * turns stored rows back into GenericContact values for the domain layer. Writes build both row
 * lists on the given dispatcher and hand them to the DAO in one upsertAll call. Reads, whether as
 * a flow, a name search or an E.164 lookup, all pass through buildGenericContact. That method
 * parses each number into a caller id and picks a name form for the contact.
 */
package de.priviza.app.satellite.core.database.datasource

import de.priviza.app.satellite.core.common.flow.mapLatestElements
import de.priviza.app.satellite.core.database.dao.IntegrationContactDao
import de.priviza.app.satellite.core.database.entity.ContactEntity
import de.priviza.app.satellite.core.database.entity.PhoneNumberEntity
import de.priviza.app.satellite.core.database.entity.generateContactId
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import de.priviza.app.satellite.core.domain.contacts.model.PhoneNumberLabel
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationContactDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.ApiContact
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LocalIntegrationContactDataSourceImpl(
    private val integrationContactDao: IntegrationContactDao,
    private val defaultDispatcher: CoroutineDispatcher,
) : LocalIntegrationContactDataSource {
    /**
     * Each emitted DAO list is converted element by element, contacts that build to null are
     * dropped, and the result becomes a set, so contacts that compare equal collapse into one.
     */
    override val contacts: Flow<Set<GenericContact>> = integrationContactDao
        .getContacts()
        .mapLatestElements { buildGenericContact(it.contact, it.numbers) }
        .map { it.filterNotNull() }
        .map { it.toSet() }

    override suspend fun upsertAll(integrationId: Long, contacts: List<ApiContact>) {
        // coroutineScope makes the call return only after both builders and the DAO write finish,
        // and a failure in either builder cancels the other and propagates.
        coroutineScope {
            // The same generateContactId(source, id) key is used here and for the phone rows,
            // which is what links each number to its contact row.
            val contactEntitiesDeferred = async(defaultDispatcher) {
                contacts.map {
                    ContactEntity(
                        generateContactId(it.source, it.id),
                        it.name,
                        it.firstName,
                        it.lastName,
                        it.company,
                        it.contactUrl,
                        it.avatarUrl,
                        it.source,
                        it.id,
                        integrationId,
                    )
                }
            }
            // Each API contact contributes one row per phone number, so a contact with three
            // numbers yields three rows all carrying its generated id.
            val phoneNumbersDeferred = async(defaultDispatcher) {
                contacts.flatMap { apiContact ->
                    apiContact.phoneNumbers.map {
                        PhoneNumberEntity(
                            contactId = generateContactId(
                                apiContact.source,
                                apiContact.id,
                            ),
                            phoneNumber = it.localized,
                            phoneNumberE164 = it.e164,
                            label = it.label,
                        )
                    }
                }
            }
            // An empty contacts list still reaches the DAO, with two empty lists.
            integrationContactDao.upsertAll(
                contactEntitiesDeferred.await(),
                phoneNumbersDeferred.await(),
            )
        }
    }

    override suspend fun deleteAll(
        integrationName: IntegrationName,
        sourceContactIds: List<String>,
    ) = integrationContactDao.deleteAllFromIntegrationById(integrationName.value, sourceContactIds)

    override suspend fun deleteAllContactsForIntegration(integrationId: Long) =
        integrationContactDao.deleteAllContactsForIntegration(integrationId)

    override suspend fun getContactByName(query: String): List<GenericContact> =
        integrationContactDao
            .findContactByName(query)
            .mapNotNull { buildGenericContact(it.contact, it.numbers) }

    override suspend fun getContactCountForIntegration(integrationId: Long): Int =
        integrationContactDao.getContactCountForIntegration(integrationId)

    /**
     * The lookup returns the single matching number, so the built contact carries only that number
     * rather than all of the contact's numbers.
     */
    override suspend fun getContactForCallerId(callerId: String): GenericContact? =
        integrationContactDao
            .getContactByE164(callerId)
            ?.let { buildGenericContact(it.contact, listOf(it.number)) }

    private fun buildGenericContact(
        contact: ContactEntity,
        numbers: List<PhoneNumberEntity>,
    ): GenericContact? {
        // The E.164 form is preferred, and the localized string is used only when it is null.
        val phoneNumbers = numbers.map {
            try {
                GenericPhoneNumber(
                    CallerId.PhoneNumber.of(it.phoneNumberE164 ?: it.phoneNumber),
                    label = it.label?.let { label -> PhoneNumberLabel.Custom(label) },
                )
            } catch (e: IllegalStateException) {
                // Numbers that can't be converted to a caller id are skipped.
                null
            }
        }.filterNotNull().toSet()
        // This checks the stored rows, not the parsed set, so a contact whose numbers all failed
        // conversion is still built, with an empty number set.
        if (numbers.isEmpty()) return null
        val id = ContactId(contact.id)
        val firstName = contact.firstName
        val lastName = contact.lastName
        // When name is null it is assembled from the parts. A firstName of "Ada" with no lastName
        // gives "Ada " with a trailing space.
        val name = contact.name
            ?: buildString {
                if (firstName != null) append("$firstName ")
                if (lastName != null) append(lastName)
            }
        // The first and last name form is used only when both parts are present, and otherwise the
        // single name string is passed.
        return if (firstName != null && lastName != null) {
            GenericContact.of(
                id,
                firstName,
                lastName,
                phoneNumbers,
                contact.avatarUri,
                contact.avatarUri,
                ContactOrigin.Integration,
            )
        } else {
            GenericContact.of(
                id,
                name,
                phoneNumbers,
                contact.avatarUri,
                contact.avatarUri,
                ContactOrigin.Integration,
            )
        }
    }
}
