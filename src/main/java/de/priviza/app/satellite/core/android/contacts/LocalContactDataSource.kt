/*
 * Turns the device address book into GenericContact values, both as a stream that reloads on
 * change and through one-off lookups by number or name. A callbackFlow registers a content
 * observer while the contacts permission is granted and emits Unit on every permission state and
 * every address-book change. Each such emission makes localContacts run a full query, map every
 * row in parallel, and keep only those rows that map successfully. Every query reads the fields in
 * contactFieldsToInclude, and every query passes its rows through mapToGenericContact.
 */
package de.priviza.app.satellite.core.android.contacts

import android.content.Context
import android.database.ContentObserver
import android.provider.ContactsContract
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import de.priviza.app.satellite.core.domain.contacts.model.PhoneNumberLabel
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.permission.model.Permission
import contacts.core.Contact
import contacts.core.ContactField
import contacts.core.Contacts
import contacts.core.Fields
import contacts.core.Phone
import contacts.core.names
import contacts.core.phones
import coroutines.collectWhileOpen
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The contacts permission is only read once, while the change trigger is being built; the other
 * collaborators are kept for queries and mapping.
 */
class LocalContactDataSource(
    private val context: Context,
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    permissionDataSource: PermissionDataSource,
    private val callerIdFormatter: CallerIdFormatter,
    private val logger: Logger,
) {

    /**
     * Created on first use, so constructing the data source does no work against the contacts
     * provider.
     */
    private val contactsApi: Contacts by lazy {
        Contacts(context)
    }

    /**
     * The permission flow has its null values dropped, so the observer only reacts to definite
     * granted or denied states.
     */
    private val contactsChangedFlow: Flow<Unit> = contactContentObserver(permissionDataSource.getPermission(Permission.CONTACTS).filterNotNull())
        .also { logger.i("Local contact database changed to: $it. Trigger LocalContactDataSource flows to update") }

    /**
     * On each trigger, this re-queries the whole address book and emits the full set again, not
     * just the changes.
     */
    val localContacts: Flow<Set<GenericContact>> = contactsChangedFlow.map {
        coroutineScope {
            // The set is timed only so that its size and duration can be logged.
            val (contacts, duration) = measureTimedValue {
                contactsApi
                    .broadQuery()
                    .include(
                        contactFieldsToInclude,
                    )
                    .collectWhileOpen(ioDispatcher)
                    .await()
                    .map { contact ->
                        async(defaultDispatcher) {
                            // A contact whose mapping throws becomes null and is filtered out, so
                            // one bad row cannot fail the whole emission.
                            try {
                                mapToGenericContact(contact)
                            } catch (ex: Exception) {
                                null
                            }
                        }
                    }
                    .awaitAll()
                    .filterNotNull()
                    .toSet()
            }

            logger.v("LocalContactsDataSource: fetched ${contacts.size} contacts in $duration.")

            contacts
        }
    }.also { logger.d("LocalContactDataSource: ${it.size} contacts emitted") }

    /**
     * Emits Unit when permission is granted, when it is denied, and on every change below the
     * contacts URI.
     */
    private fun contactContentObserver(contactPermissionGranted: Flow<Boolean>): Flow<Unit> = callbackFlow {
        val contentResolver = context.contentResolver

        // No Handler is passed, and onChange only offers Unit; if the buffer is full, trySend
        // drops the value instead of blocking.
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                trySend(Unit)
            }
        }

        // Launched in the producer scope, so permission collection stops when the downstream
        // collector cancels.
        contactPermissionGranted.onEach { granted ->
            if (!granted) {
                logger.i("contactContentObserver: Contact permissions are not granted. Unregister content observer.")
                // After unregistering on denial, an extra Unit is still sent, so consumers
                // re-query and pick up the new state.
                contentResolver.unregisterContentObserver(observer)
                trySend(Unit)
            } else {
                logger.i("contactContentObserver: Contact permission granted. Register content observer.")
                contentResolver.registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI,
                    true,
                    observer,
                )
                // Sent right after registering, so the first grant loads contacts without waiting
                // for an address-book change.
                trySend(Unit)
            }
        }.launchIn(this)
        // Keeps the channel open until collection ends, then removes the observer.
        awaitClose {
            contentResolver.unregisterContentObserver(observer)
        }
    }

    /**
     * Returns null when a contact has no usable name or no phone number that contains a digit.
     */
    private fun mapToGenericContact(contact: Contact): GenericContact? {
        val contactGivenName = contact.names().firstNotNullOfOrNull { it.givenName }?.trim()
        val contactFamilyName = contact.names().firstNotNullOfOrNull { it.familyName }?.trim()
        val contactDisplayName = contact.names().firstNotNullOfOrNull { it.displayName }?.trim()
        // Unlike the three name parts, the nickname is not trimmed.
        val nickname = contact.rawContacts.firstNotNullOfOrNull { it.nickname }

        when {
            // This early exit only rejects contacts with no name data at all; see the final name
            // choice for the remaining null cases.
            contactGivenName == null && contactFamilyName == null && contactDisplayName == null && nickname == null -> {
                return null
            }
        }

        val contactPhoneNumbers = mutableSetOf<GenericPhoneNumber>()

        contact.phones().forEach { phone ->
            val number = phone.number
            if (number != null) {
                // Falls back to the raw string when the formatter yields null; for example, an
                // unformattable "abc" stays "abc".
                val formattedNumber = phone.number?.let { callerIdFormatter.formatToE164(it)?.value }
                    ?: number

                // The digit check drops entries such as "abc" or "*#", which have no digit.
                if (formattedNumber.any { it.isDigit() }) {
                    val type = phone.type
                    val customLabel = phone.label
                    contactPhoneNumbers.add(
                        GenericPhoneNumber(
                            number = CallerId.PhoneNumber.of(
                                formattedNumber,
                            ),
                            label = when {
                                // Any non-custom type becomes a system label carrying the type's
                                // value.
                                type != null && type != Phone.Type.CUSTOM -> PhoneNumberLabel.System(type.value)
                                // A CUSTOM type without label text gets no label.
                                type == Phone.Type.CUSTOM && customLabel != null -> PhoneNumberLabel.Custom(customLabel)
                                else -> null
                            },
                        ),
                    )
                }
            }
        }
        // A contact whose phone entries were all null or digitless counts as having no numbers.
        if (contactPhoneNumbers.isEmpty()) {
            return null
        }

        // Name priority is given and family name together, then display name, then nickname. A
        // contact with only a given name, such as "Anna" with no other names, passes the early
        // check but still ends here as null.
        return when {
            contactGivenName != null && contactFamilyName != null -> {
                GenericContact.of(
                    ContactId(contact.id.toString()),
                    contactGivenName,
                    contactFamilyName,
                    contactPhoneNumbers,
                    contact.photoThumbnailUri?.toString(),
                    contact.photoUri?.toString(),
                    ContactOrigin.LocalAddressBook,
                )
            }

            contactDisplayName != null -> {
                GenericContact.of(
                    ContactId(contact.id.toString()),
                    contactDisplayName,
                    contactPhoneNumbers,
                    contact.photoThumbnailUri?.toString(),
                    contact.photoUri?.toString(),
                    ContactOrigin.LocalAddressBook,
                )
            }

            nickname != null -> {
                GenericContact.of(
                    ContactId(contact.id.toString()),
                    nickname,
                    contactPhoneNumbers,
                    contact.photoThumbnailUri?.toString(),
                    contact.photoUri?.toString(),
                    ContactOrigin.LocalAddressBook,
                )
            }

            else -> null
        }
    }

    /**
     * Returns the first match of an exact phone lookup, or null when there is no match or the
     * match maps to null.
     */
    suspend fun findContactByPhoneNumber(
        phoneNumber: CallerId.PhoneNumber,
    ): GenericContact? {
        logger.v("Starting search for local contacts with phone number $phoneNumber")

        // This mapping is not wrapped in try, so an exception from mapToGenericContact reaches the
        // caller.
        return contactsApi
            .phoneLookupQuery()
            .include(
                contactFieldsToInclude,
            )
            .whereExactlyMatches(phoneNumber.value)
            .collectWhileOpen(ioDispatcher)
            .await()
            .firstOrNull()
            ?.let(::mapToGenericContact)
            .also { contact ->
                when {
                    contact == null -> logger.v(
                        "No local contact found for phone number $phoneNumber",
                    )

                    else -> logger.v("Found local contact for phone number $phoneNumber")
                }
            }
    }

    /**
     * Partial-match name search; its result set is built with the same parallel, failure-tolerant
     * mapping as localContacts.
     */
    suspend fun findContactsByName(
        query: String,
    ): Set<GenericContact> = coroutineScope {
        logger.v("Starting search for local contacts with query $query")

        // coroutineScope waits for every async mapping before the set is returned.
        contactsApi
            .broadQuery()
            .include(
                contactFieldsToInclude,
            )
            .wherePartiallyMatches(query)
            .collectWhileOpen(ioDispatcher)
            .await()
            .map { contact ->
                async(defaultDispatcher) {
                    try {
                        mapToGenericContact(contact)
                    } catch (ex: Exception) {
                        null
                    }
                }
            }
            .awaitAll()
            .filterNotNull()
            .toSet()
            .also { logger.v("Found ${it.size} local contacts for query $query") }
    }
}

/**
 * The names, nickname, phone numbers and photo addresses that mapToGenericContact reads.
 */
internal val contactFieldsToInclude: List<ContactField> = listOf(
    Fields.structuredName.displayName,
    Fields.structuredName.givenName,
    Fields.structuredName.familyName,
    Fields.miscFields.displayNamePrimary,
    Fields.miscFields.photoUri,
    Fields.miscFields.photoThumbnailUri,
    Fields.nickname.name,
) + Fields.phone.fields
