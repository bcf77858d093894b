/*
 * Declares the remote calls for integrations: fetching an authentication address, connecting with
 * two configuration values, disconnecting by remote id, and reading contacts. Every call suspends
 * and reports failure through Either instead of a thrown exception. Contacts come either as a full
 * listing paged by offset and limit or as a delta since a version timestamp, whose error type
 * separates too many changes from other failures.
 */
package de.priviza.app.satellite.core.domain.integrations.contract

import de.priviza.app.satellite.core.domain.integrations.model.DeltaContactsError
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.DeltaContactsResponse
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.StreamingContactsResponse
import functional.Either
import java.net.URI
import java.util.Locale

interface IntegrationServiceClient {

    suspend fun getAuthenticationUrl(
        integrationConfiguration: IntegrationConfiguration,
    ): Either<Exception, URI>

    suspend fun disconnectIntegration(
        remoteConnectedIntegrationId: String,
    ): Either<Exception, Unit>

    suspend fun connectIntegration(
        name: IntegrationName,
        firstConfigurationValue: String,
        secondConfigurationValue: String,
    ): Either<Exception, Unit>

    suspend fun getAllContactsFromIntegration(
        name: IntegrationName,
        locale: Locale,
        offset: Int,
        limit: Int,
    ): Either<Exception, StreamingContactsResponse>

    suspend fun getContactsDeltaFromIntegration(
        name: IntegrationName,
        versionTimestamp: Long,
        locale: Locale,
    ): Either<DeltaContactsError, DeltaContactsResponse>

    suspend fun contactsSync(locale: Locale): Either<Exception, Unit>
}
