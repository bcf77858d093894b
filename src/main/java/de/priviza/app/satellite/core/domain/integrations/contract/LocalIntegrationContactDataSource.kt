/*
 * Declares local storage for contacts pulled from integrations: bulk upsert, count and clearing
 * keyed by integration row id, deletion by integration name and source contact ids, lookups by
 * caller id and by name, and a flow of all contacts.
 */
package de.priviza.app.satellite.core.domain.integrations.contract

import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.ApiContact
import kotlinx.coroutines.flow.Flow

interface LocalIntegrationContactDataSource {

    suspend fun upsertAll(integrationId: Long, contacts: List<ApiContact>)

    suspend fun deleteAll(integrationName: IntegrationName, sourceContactIds: List<String>)

    suspend fun getContactCountForIntegration(integrationId: Long): Int

    suspend fun deleteAllContactsForIntegration(integrationId: Long)

    val contacts: Flow<Set<GenericContact>>

    suspend fun getContactForCallerId(callerId: String): GenericContact?

    suspend fun getContactByName(query: String): List<GenericContact>
}
