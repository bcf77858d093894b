package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.android.contacts.LocalContactDataSource
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.mapLatestElements
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.organisation.usecase.GetContactsOfAllOrganisationsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds

internal class ContactRepositoryImpl(
  private val localContactDataSource: LocalContactDataSource,
  getContactsOfAllOrganisationsUseCase: GetContactsOfAllOrganisationsUseCase,
  private val defaultDispatcher: CoroutineDispatcher,
  applicationScope: CoroutineScope,
  private val logger: Logger,
) : ContactRepository {
  private val organisationContactsFlow =
    getContactsOfAllOrganisationsUseCase.contacts.mapLatestElements { it.contact }

  /**
   * combine emits only after all three sources have emitted once, so the value stays the empty set
   * until then. Contacts that are equal across sources collapse into one entry.
   */
  override val contacts: StateFlow<Set<GenericContact>> =
    combine(
      localContactDataSource.localContacts,
      AppDefinedContacts.appDefinedContactsFlow,
      organisationContactsFlow,
    ) { localContacts, appDefinedContacts, organisationContacts ->
      localContacts + appDefinedContacts + organisationContacts
    }.stateIn(applicationScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), emptySet())

  /**
   * Converts a given set of generic contacts as returned from Flow<Set<GenericContact>> into a map of phone numbers to
   * their respective GenericContact instances.
   *
   * @receiver The set of GenericContact instances to be transformed into a map.
   * @return A map where each key is a PhoneNumber and each value is the corresponding GenericContact instance.
   */
  private fun Set<GenericContact>.buildNumberToContactMap(): Map<CallerId.PhoneNumber, GenericContact> {
    val map = mutableMapOf<CallerId.PhoneNumber, GenericContact>()
    // When several contacts share a number, the one iterated first wins. The combined set keeps
    // insertion order, so a local or app-defined contact is kept over an organisation one here.
    forEach { contact ->
      contact.phoneNumbers.forEach { (number) ->
        map.getOrPut(number) { contact }
      }
    }
    return map.toMap()
  }

  /**
   * Eagerly starts collecting at construction and keeps the shared contacts upstream active for as
   * long as applicationScope lives.
   */
  override val numberToContact: StateFlow<Map<CallerId.PhoneNumber, GenericContact>> =
    contacts
      .onStart { logger.d("ContactRepositoryImpl.numberToContact: collection started") }
      .onCompletion { logger.d("ContactRepositoryImpl.numberToContact: collection completed") }
      .catch { e ->
        logger.e(e, "ContactRepositoryImpl.numberToContact: caught an error.")
        // Swapping a failure for an empty set leaves an empty map as the last value instead of a
        // stale one. This catch sits before the map step, so errors thrown while building the map
        // are not handled here.
        emit(emptySet())
      }
      .map { it.buildNumberToContactMap() }
      .flowOn(defaultDispatcher)
      .stateIn(applicationScope, SharingStarted.Eagerly, emptyMap())

  /**
   * Creates a contact ID to contact map flow of contacts
   */
  override val contactIdentifierToContact: StateFlow<Map<Pair<ContactId, ContactOrigin>, GenericContact>> =
    contacts
      .map { it.associateBy { c -> c.id to c.origin } }
      .onStart { logger.d("ContactRepositoryImpl.contactIdToContact: collection started") }
      .onCompletion { logger.d("ContactRepositoryImpl.contactIdToContact: collection completed") }
      .catch { e -> logger.e(e, "ContactRepositoryImpl.contactIdToContact: catched an error.") }
      .flowOn(defaultDispatcher)
      .stateIn(applicationScope, SharingStarted.WhileSubscribed(5.seconds), emptyMap())

  override suspend fun findContacts(query: String): Set<GenericContact> = coroutineScope {
    // The two searches run concurrently. If one fails, coroutineScope cancels the other and
    // rethrows.
    val localContactsResult = async { localContactDataSource.findContactsByName(query) }

    val organisationContactsResult = async {
      // first() suspends until the organisation flow emits, then filters that one snapshot.
      // Matching ignores case, and an empty query matches every organisation contact.
      organisationContactsFlow.first().filter {
        it.firstName.contains(query, true) ||
          it.lastName.contains(query, true) ||
          it.name.contains(query, true)
      }
    }

    // toSet drops contacts that both sources returned.
    awaitAll(localContactsResult, organisationContactsResult).flatten().toSet()
  }

  /**
   * Finds a contact using the phone number.
   *
   * It will search for the phone number in the app defined contacts, the phone's address book,
   * and if that also did not return any results, it will search in the organisation contacts.
   *
   * @param number The phone number to search for.
   */
  override suspend fun getContactForCallerId(number: CallerId.PhoneNumber): GenericContact? =
    withContext(defaultDispatcher) {
      val appDefinedContactsResult =
        async {
          AppDefinedContacts.appDefinedContactsFlow.first()
            .firstOrNull { contact ->
              contact.phoneNumbers.any { it.number == number }
            }
            .also { appContacts ->
              val stringToLog =
                if (appContacts != null) {
                  "Found contact for callerId $number in app defined contacts."
                } else {
                  "Found NO contact for callerId $number in app defined contacts."
                }
              logger.i(stringToLog)
            }
        }

      val localContactsResult =
        async {
          localContactDataSource.findContactByPhoneNumber(number)
            .also { contact ->
              val stringToLog =
                if (contact != null) {
                  "Found contact for callerId $number in local contacts."
                } else {
                  "Found NO contact for callerId $number in local contacts."
                }
              logger.i(stringToLog)
            }
        }

      val organisationContactsResult =
        async {
          organisationContactsFlow.first()
            .firstOrNull { contact ->
              contact.phoneNumbers.any { it.number == number }
            }
            .also { orgaContact ->
              val stringToLog =
                if (orgaContact != null) {
                  "Found contact for callerId $number in organisation contacts."
                } else {
                  "Found NO contact for callerId $number in organisation contacts."
                }
              logger.i(stringToLog)
            }
        }

      // Awaiting in this fixed order gives app-defined contacts precedence over local ones, and
      // local over organisation ones, whichever lookup finishes first. All three lookups still
      // run, so all three log lines appear even when the first one matches.
      return@withContext appDefinedContactsResult.await() ?: localContactsResult.await()
      ?: organisationContactsResult.await()
    }
}
