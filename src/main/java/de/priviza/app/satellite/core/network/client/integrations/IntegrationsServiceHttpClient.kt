/*
 * Every method forwards to IntegrationsServiceApi, unwrapping names to their raw string values and
 * converting failures with mapLeftToException. Contacts are fetched either in full, paged by
 * offset and limit, or as a delta since versionTimestamp. Only the delta call inspects the raw
 * error before converting it.
 */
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
import functional.left
import functional.map
import functional.right
import java.net.HttpURLConnection
import java.net.URI
import java.util.Locale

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

    /**
     * This is the release type's enum name in lower case. It is read anew on each access, so it
     * always reflects the current appEnvironment.
     */
    private val environment: String
        get() = appEnvironment.releaseType.name.lowercase()

    /**
     * URI.create throws IllegalArgumentException for a malformed URL string, rather than producing
     * a Left.
     */
    override suspend fun getAuthenticationUrl(
        integrationConfiguration: IntegrationConfiguration,
    ): Either<Exception, URI> =
        client.getAuthUrl(integrationConfiguration.name.value)
            .mapLeftToException()
            .map { URI.create(it) }

    override suspend fun disconnectIntegration(
        remoteConnectedIntegrationId: String,
    ): Either<Exception, Unit> =
        client.disconnectIntegration(remoteConnectedIntegrationId)
            .mapLeftToException()

    /**
     * The first configuration value is sent as the request's key and the second as its url, so
     * swapping the arguments swaps those fields.
     */
    override suspend fun connectIntegration(
        name: IntegrationName,
        firstConfigurationValue: String,
        secondConfigurationValue: String,
    ): Either<Exception, Unit> =
        client.connectIntegration(
            ConnectIntegrationRequest(
                name = name.value,
                key = firstConfigurationValue,
                url = secondConfigurationValue,
            ),
        )
            .mapLeftToException()

    /**
     * Only the locale's language code is sent; for example, Locale.GERMANY becomes "de".
     */
    override suspend fun getAllContactsFromIntegration(
        name: IntegrationName,
        locale: Locale,
        offset: Int,
        limit: Int,
    ): Either<Exception, StreamingContactsResponse> =
        when (
            val result = client.getAllContactsFromIntegration(name.value, locale.language, environment, offset, limit)
                .mapLeftToException()
        ) {
            is Either.Left -> result
            // An answer without a body has no contacts to page through.
            is Either.Right -> result.value?.right()
                ?: Exception("Empty contacts response for integration ${name.value}").left()
        }

    /**
     * The raw result is matched before any conversion, because the HttpError status code is needed
     * to detect the 413 case.
     */
    override suspend fun getContactsDeltaFromIntegration(
        name: IntegrationName,
        versionTimestamp: Long,
        locale: Locale,
    ): Either<DeltaContactsError, DeltaContactsResponse> =
        when (
            val result = client.getContactsDeltaForIntegration(name.value, locale.language, environment, versionTimestamp)
        ) {
            is Either.Left -> {
                val error = result.value
                // Every delta failure, including a 413, is logged before it is classified.
                logger.w("Fetching contacts delta of integration ${name.value} failed: $error")
                // Only an HttpError whose code is 413 (HTTP_ENTITY_TOO_LARGE) counts as too many
                // changes; any other error type or status falls to Failure.
                if (error is HttpError && error.code == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    DeltaContactsError.TooManyChanges.left()
                } else {
                    // The same mapLeftToException used by the other methods builds the Exception,
                    // and its Left value is unwrapped to wrap it in Failure.
                    DeltaContactsError.Failure((result.mapLeftToException() as Either.Left).value).left()
                }
            }
            is Either.Right -> result
        }

    /**
     * Only the language code and the environment are sent to trigger the sync.
     */
    override suspend fun contactsSync(locale: Locale): Either<Exception, Unit> =
        client.contactsSync(locale.language, environment)
            .mapLeftToException()
}
