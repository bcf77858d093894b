/*
 * Declares a Koin module that wires the provider's HTTP clients together. Three named OkHttpClient
 * factories differ only in which authentication interceptor they add. Each Retrofit API factory
 * picks one of those clients by name, together with a base URL and the shared "application/json"
 * converter. The API objects are then injected into client classes that are also exposed under
 * their domain contract interfaces. Every definition is a factory, so each lookup builds a fresh
 * OkHttpClient, Retrofit instance and client object rather than sharing one.
 */
package de.priviza.app.satellite.core.network

import net.elmevel.CoroutineCallAdapterFactory
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiCallOperationsClient
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenRefreshClient
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailDownloadClient
import de.priviza.app.satellite.core.network.common.buildOkHttpClient
import de.priviza.app.satellite.core.network.priviza.client.ai.PrivizaAiCallOperationsHttpClient
import de.priviza.app.satellite.core.network.priviza.client.authentication.RefreshPrivizaTokenApi
import de.priviza.app.satellite.core.network.priviza.client.authentication.RefreshPrivizaTokenService
import de.priviza.app.satellite.core.network.priviza.client.push.PrivizaPushTokenRegistrationApi
import de.priviza.app.satellite.core.network.priviza.client.push.PrivizaPushTokenRegistrationClient
import de.priviza.app.satellite.core.network.priviza.client.voicemail.PrivizaVoicemailApi
import de.priviza.app.satellite.core.network.priviza.client.voicemail.PrivizaVoicemailClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.create

@Suppress("MaxLineLength")
fun networkPrivizaOnlyModule() = module {
    // Only the push token registration API uses this client, so those requests carry the satellite
    // header through the parameterised "BearerAuthentication" interceptor.
    factory<OkHttpClient>(named("SatelliteTelephonyHttpClient")) {
        val logger: Logger = get()
        // The interceptor receives the name of the header that carries the bearer token
        val satelliteBearerAuthentication: Interceptor = get(named("BearerAuthentication")) {
            parametersOf("X-SATELLITE-AUTHORIZATION")
        }

        buildOkHttpClient(
            logger = logger,
            interceptors = listOf(satelliteBearerAuthentication),
        )
    }

    // The voicemail API uses this client, whose interceptor comes from a separate
    // "PrivizaBearerAuthentication" definition that takes no header-name parameter.
    factory<OkHttpClient>(named("PrivizaAuthenticatedClient")) {
        val logger: Logger = get()
        val privizaBearerAuthentication: Interceptor = get(named("PrivizaBearerAuthentication"))

        buildOkHttpClient(
            logger = logger,
            interceptors = listOf(privizaBearerAuthentication),
        )
    }

    // The token refresh API uses this client, so refresh requests go out with no bearer
    // interceptor attached.
    factory<OkHttpClient>(named("ClientWithoutAuthentication")) {
        buildOkHttpClient(
            logger = get(),
            interceptors = emptyList(),
        )
    }

    // Resolved by type: the client factory's get() for PrivizaPushTokenRegistrationApi lands here.
    factory {
        val client: OkHttpClient = get(named("SatelliteTelephonyHttpClient"))
        val contentConverter: Converter.Factory = get(named("application/json"))

        Retrofit.Builder()
            .baseUrl("https://api.provider.example/satellite-telephony/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(contentConverter)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .build()
            .create<PrivizaPushTokenRegistrationApi>()
    }

    factory {
        val client: OkHttpClient = get(named("ClientWithoutAuthentication"))
        val contentConverter: Converter.Factory = get(named("application/json"))

        // Retrofit requires a base URL that ends in a slash, and relative endpoint paths in the
        // API interface resolve beneath this openid-connect segment.
        Retrofit.Builder()
            .baseUrl("https://login.provider.example/auth/realms/third-party/protocol/openid-connect/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(contentConverter)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .build()
            .create<RefreshPrivizaTokenApi>()
    }

    factory {
        val client: OkHttpClient = get(named("PrivizaAuthenticatedClient"))
        val contentConverter: Converter.Factory = get(named("application/json"))

        Retrofit.Builder()
            .baseUrl("https://api.provider.example/v3/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(contentConverter)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .build()
            .create<PrivizaVoicemailApi>()
    }

    // The client argument is resolved by type to the push registration API defined above. The
    // binds clause makes this object resolvable as PushTokenRegistrationDataSource as well as its
    // own class.
    factory {
        PrivizaPushTokenRegistrationClient(
            client = get(),
            sipCredentialsService = get(),
            logger = get(),
        )
    } binds arrayOf(PushTokenRegistrationDataSource::class)

    // This client only receives a logger, so no Retrofit API from this module is wired into it.
    factory { PrivizaAiCallOperationsHttpClient(logger = get()) } binds
        arrayOf(AiCallOperationsClient::class)

    factory {
        // privizaVoicemailApi resolves to the API built on the authenticated client and the "v3"
        // base URL.
        PrivizaVoicemailClient(
            privizaVoicemailApi = get(),
            logger = get(),
        )
    } binds arrayOf(VoicemailDownloadClient::class)

    // refreshTokenHttpClient is resolved by its declared type, and the binding exposes this
    // service as PrivizaTokenRefreshClient.
    factory {
        RefreshPrivizaTokenService(
            refreshTokenHttpClient = get(),
            logger = get(),
        )
    } binds arrayOf(PrivizaTokenRefreshClient::class)
}
