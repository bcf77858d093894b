/*
 * Registers Koin factories that build this variant's network clients: voicemail download, two
 * Retrofit APIs, push-token registration, feedback and AI call operations. Each Retrofit API is
 * built from a base URL read from ConfigurationDataSource, a named OkHttpClient and a named JSON
 * converter. The service and HTTP-client bindings then take those APIs from the same container.
 * Every binding is a factory, so each lookup builds a fresh instance.
 */
package de.priviza.app.satellite.core.network

import org.koin.core.qualifier.named
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiCallOperationsClient
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.feedback.contract.FeedbackClient
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailDownloadClient
import de.priviza.app.satellite.core.network.client.ai.AiCallOperationsApi
import de.priviza.app.satellite.core.network.client.ai.AiCallOperationsHttpClient
import de.priviza.app.satellite.core.network.client.feedback.FeedbackClientImpl
import de.priviza.app.satellite.core.network.client.push.SatellitePushTokenApi
import de.priviza.app.satellite.core.network.client.push.SatellitePushTokenRegistrationService
import de.priviza.app.satellite.core.network.satellite.voicemail.SatelliteVoicemailClient
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.parametersOf
import org.koin.core.module.Module
import net.elmevel.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient

fun networkSatelliteOnlyModule(): Module =
  module {
    // region satellite
    factory<VoicemailDownloadClient> {
      // Each resolution builds its own default OkHttpClient here instead of taking one of the
      // named clients from the container.
      SatelliteVoicemailClient(
        client = get(),
        okHttpClient = OkHttpClient.Builder().build(),
        ioDispatcher = get<CoroutineDispatcher>(named(Dispatcher.IO)),
        logger = get(),
      )
    }
    // endregion

    factory<SatellitePushTokenApi> {
      val apiBaseUrl = get<ConfigurationDataSource>().apiBaseUrl
      val client = get<OkHttpClient>(named("SatelliteBackendHttpClient"))
      val converterFactory = get<Converter.Factory>(named("application/json"))
      // Retrofit tries converter factories in the order they are added, so String and primitive
      // bodies go through the scalars converter before the JSON converter sees them.
      Retrofit
        .Builder()
        .baseUrl(apiBaseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(client)
        .build()
        .create(SatellitePushTokenApi::class.java)
    }

    factory<AiCallOperationsApi> {
      val apiChannelCallUrl = get<ConfigurationDataSource>().apiChannelCallUrl
      // Unlike the push-token API, this one uses the channel-call URL and the client named
      // IdTokenAuthenticationHttpClient.
      val client = get<OkHttpClient>(named("IdTokenAuthenticationHttpClient"))
      val converterFactory = get<Converter.Factory>(named("application/json"))
      Retrofit
        .Builder()
        .baseUrl(apiChannelCallUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(client)
        .build()
        .create(AiCallOperationsApi::class.java)
    }

    factory<SatellitePushTokenRegistrationService> {
      val api = get<SatellitePushTokenApi>()
      SatellitePushTokenRegistrationService(api)
    }

    // A satellite login has no partner token, so its tickets carry the identity token as the
    // feedback gateway's bearer, as the integrations gateway takes it.
    factory<FeedbackClient> {
      // runBlocking holds the resolving thread until fetchBearerToken returns. The token is then
      // passed as a Koin parameter when the feedback API is resolved.
      FeedbackClientImpl(
        logger = get(),
        feedbackApi = get { parametersOf(runBlocking { fetchBearerToken(this@factory) }) },
        buildConfiguration = get(),
      )
    }

    // The bind below lets requests for AiCallOperationsClient resolve to a new
    // AiCallOperationsHttpClient from this same factory.
    factory<AiCallOperationsHttpClient> {
      val logger = get<Logger>()
      val aiCallOperationsApi = get<AiCallOperationsApi>()
      AiCallOperationsHttpClient(logger, aiCallOperationsApi)
    } bind AiCallOperationsClient::class
  }
