package de.priviza.app.satellite.core.network.client.integrations

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.IntegrationServiceClient
import de.priviza.app.satellite.core.domain.integrations.model.DeltaContactsError
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.DeltaContactsResponse
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.StreamingContactsResponse
import de.priviza.app.satellite.core.network.client.integrations.request.ConnectIntegrationRequest
import de.priviza.app.satellite.core.network.common.mapLeftToException
import error.HttpError
import functional.Either
import java.net.HttpURLConnection
import java.net.URI
import java.util.Locale
import outcome.Outcome

/**
 * Adapts the integrations gateway to the domain contract. Contacts are requested in the app's
 * language and for the app's release environment; every ApiError becomes an Exception, except
 * that a delta the gateway refuses as too large (413) is reported as TooManyChanges.
 */
internal class IntegrationsServiceHttpClient(
    private val logger: Logger,
    private val client: IntegrationsServiceApi,
    private val appEnvironment: AppEnvironment,
) : IntegrationServiceClient {

    private val environment: String
        get() = appEnvironment.releaseType.name.lowercase()

    override suspend fun getAuthenticationUrl(
        integrationConfiguration: IntegrationConfiguration,
    ): Outcome<Exception, URI> =
        client.getAuthUrl(integrationConfiguration.name.value)
            .mapLeftToException()
            .toOutcome { URI.create(it) }

    override suspend fun disconnectIntegration(
        remoteConnectedIntegrationId: String,
    ): Outcome<Exception, Unit> =
        client.disconnectIntegration(remoteConnectedIntegrationId)
            .mapLeftToException()
            .toOutcome { it }

    override suspend fun connectIntegration(
        name: IntegrationName,
        firstConfigurationValue: String,
        secondConfigurationValue: String,
    ): Outcome<Exception, Unit> =
        client.connectIntegration(
            ConnectIntegrationRequest(
                name = name.value,
                key = firstConfigurationValue,
                url = secondConfigurationValue,
            ),
        )
            .mapLeftToException()
            .toOutcome { it }

    override suspend fun getAllContactsFromIntegration(
        name: IntegrationName,
        locale: Locale,
        offset: Int,
        limit: Int,
    ): Outcome<Exception, StreamingContactsResponse> =
        when (
            val result = client.getAllContactsFromIntegration(name.value, locale.language, environment, offset, limit)
                .mapLeftToException()
        ) {
            is Either.Left -> Outcome.Error(result.value)
            // An answer without a body has no contacts to page through.
            is Either.Right -> result.value?.let { Outcome.Success(it) }
                ?: Outcome.Error(Exception("Empty contacts response for integration ${name.value}"))
        }

    override suspend fun getContactsDeltaFromIntegration(
        name: IntegrationName,
        versionTimestamp: Long,
        locale: Locale,
    ): Outcome<DeltaContactsError, DeltaContactsResponse> =
        when (
            val result = client.getContactsDeltaForIntegration(name.value, locale.language, environment, versionTimestamp)
        ) {
            is Either.Left -> {
                val error = result.value
                logger.w("Fetching contacts delta of integration ${name.value} failed: $error")
                if (error is HttpError && error.code == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    Outcome.Error(DeltaContactsError.TooManyChanges)
                } else {
                    Outcome.Error(DeltaContactsError.Failure((result.mapLeftToException() as Either.Left).value))
                }
            }
            is Either.Right -> Outcome.Success(result.value)
        }

    override suspend fun contactsSync(locale: Locale): Outcome<Exception, Unit> =
        client.contactsSync(locale.language, environment)
            .mapLeftToException()
            .toOutcome { it }

    private inline fun <T, R> Either<Exception, T>.toOutcome(transform: (T) -> R): Outcome<Exception, R> =
        when (this) {
            is Either.Left -> Outcome.Error(value)
            is Either.Right -> Outcome.Success(transform(value))
        }
}
