/*
 * Builds the Koin module that wires the app's HTTP stack. It layers JSON conversion,
 * authentication interceptors, OkHttp clients per authentication mix, Retrofit APIs with their
 * base URLs, and the client classes bound to domain contracts. Layers find each other only through
 * the qualifier strings, so a mismatched name fails when the definition is resolved at runtime,
 * not at compile time. Every definition is a factory, so each resolution builds fresh
 * interceptors, OkHttp clients and Retrofit instances. The only state they share comes from
 * resolved dependencies such as PrivizaTokenService and ConfigurationDataSource.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.domain.ai.contract.AiOrganisationOperationsClient
import de.priviza.app.satellite.core.domain.changeAddress.contract.ChangeAddressClient
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.feedback.contract.FeedbackClient
import de.priviza.app.satellite.core.domain.integrations.contract.IntegrationServiceClient
import de.priviza.app.satellite.core.domain.letterCodeVerification.contract.LetterCodeVerificationClient
import de.priviza.app.satellite.core.domain.login.contract.FirebaseTokenFetcher
import de.priviza.app.satellite.core.domain.login.contract.SatelliteAuthenticationServiceClient
import de.priviza.app.satellite.core.domain.onboarding.contract.AddressLookupProvider
import de.priviza.app.satellite.core.domain.onboarding.contract.CreateAccountClient
import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingEmailLookup
import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingPhoneNumberClient
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationServiceDataSource
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenService
import de.priviza.app.satellite.core.network.client.ai.AiOrganisationOperationsApi
import de.priviza.app.satellite.core.network.client.ai.AiOrganisationOperationsHttpClient
import de.priviza.app.satellite.core.network.client.changeAddress.ChangeAddressApi
import de.priviza.app.satellite.core.network.client.changeAddress.ChangeAddressClientImpl
import de.priviza.app.satellite.core.network.client.feedback.FeedbackApi
import de.priviza.app.satellite.core.network.client.feedback.FeedbackClientImpl
import de.priviza.app.satellite.core.network.client.integrations.IntegrationsServiceApi
import de.priviza.app.satellite.core.network.client.integrations.IntegrationsServiceHttpClient
import de.priviza.app.satellite.core.network.client.letterCodeVerification.VerifyCodeLetterApi
import de.priviza.app.satellite.core.network.client.letterCodeVerification.VerifyCodeLetterClientImpl
import de.priviza.app.satellite.core.network.client.login.FirebaseTokenFetcherClient
import de.priviza.app.satellite.core.network.client.login.FirebaseTokenRestEndpoint
import de.priviza.app.satellite.core.network.client.login.OAuthLogin
import de.priviza.app.satellite.core.network.client.login.Oauth2LoginClient
import de.priviza.app.satellite.core.network.client.onboarding.CreateAccountClientImpl
import de.priviza.app.satellite.core.network.client.onboarding.CreateAccountEndpoint
import de.priviza.app.satellite.core.network.client.onboarding.OnboardingEmailApi
import de.priviza.app.satellite.core.network.client.onboarding.OnboardingEmailLookupClient
import de.priviza.app.satellite.core.network.client.onboarding.OnboardingNumberApi
import de.priviza.app.satellite.core.network.client.onboarding.OnboardingPhoneNumberHttpClient
import de.priviza.app.satellite.core.network.client.organisation.OrganisationServiceApi
import de.priviza.app.satellite.core.network.client.organisation.OrganisationServiceHttpClient
import de.priviza.app.satellite.core.network.client.registration.AddressLookup
import de.priviza.app.satellite.core.network.client.registration.AddressLookupClient
import de.priviza.app.satellite.core.network.common.AuthenticationInterceptor
import de.priviza.app.satellite.core.network.common.PrivizaSharedSecretAuthenticationInterceptor
import de.priviza.app.satellite.core.network.common.StaticBearerAuthenticationInterceptor
import de.priviza.app.satellite.core.network.common.buildOkHttpClient
import de.priviza.app.satellite.core.network.common.createSerializationFactory
import de.priviza.app.satellite.core.network.satellite.voicemail.VoicemailServiceApi
import de.priviza.app.satellite.core.network.priviza.client.push.MobileAppExtensionClient
import de.priviza.app.satellite.core.network.priviza.client.push.MobileAppExtensionService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import net.elmevel.CoroutineCallAdapterFactory

/**
 * The module is only built here. The caller must load it alongside modules that provide the
 * logger, ConfigurationDataSource, PrivizaTokenService, the OAuth environment and the build
 * configuration, or resolving these factories fails.
 */
internal fun networkCommonModule() = module {
    // Every Retrofit builder below adds the scalars converter before this one. Retrofit asks
    // converter factories in the order they were added, so String and primitive bodies go through
    // scalars and all other types reach this JSON factory.
    factory<Converter.Factory>(qualifier = named("application/json")) {
        createSerializationFactory()
    }

    // Authentication Interceptor which appends identity tokens
    factory(qualifier = named("IdTokenAuthentication")) {
        // The provider runs runBlocking on each call, so the thread running the interceptor waits
        // until fetchIdToken returns. The token is sent raw under "id_token", with no bearer
        // transformer.
        AuthenticationInterceptor(
            logger = get(),
            accessTokenProvider = { runBlocking { fetchIdToken(this@factory) } },
            headerName = "id_token"
        )
    } bind Interceptor::class

    // Authentication Interceptor which appends the identity token as bearer token under the given header
    factory(qualifier = named("BearerAuthentication")) { (token: String) ->
        AuthenticationInterceptor(
            logger = get(),
            accessTokenProvider = { runBlocking { fetchBearerToken(this@factory) } },
            headerName = token,
            bearerTokenTransformer = AuthenticationInterceptor.BEARER_TOKEN_TRANSFORMER
        )
    } bind Interceptor::class

    // Unlike the FeedbackClient factory, this reads privizaToken.value on every request. Each call
    // uses the current token, and it does not wait for the first emission.
    factory(qualifier = named("PrivizaBearerAuthentication")) {
        // The token service is resolved once, when the interceptor is built. The lambda keeps that
        // instance and reads its current value on every call.
        val privizaTokenService = get<PrivizaTokenService>()
        AuthenticationInterceptor(
            logger = get(),
            accessTokenProvider = { privizaTokenService.privizaToken.value },
            headerName = "Authorization",
            bearerTokenTransformer = AuthenticationInterceptor.BEARER_TOKEN_TRANSFORMER
        )
    } bind Interceptor::class

    // Authentication Interceptor which appends a static bearer token
    factory(qualifier = named("StaticBearerAuthentication")) { (id: String, apiKey: String) ->
        StaticBearerAuthenticationInterceptor(
            authHeaderName = id,
            token = apiKey,
            authenticationTransformer = AuthenticationInterceptor.BEARER_TOKEN_TRANSFORMER
        )
    } bind Interceptor::class

    // Registered under its own class with no qualifier; constructor arguments are resolved from
    // Koin by type. The HTTP clients below fetch it with
    // get<PrivizaSharedSecretAuthenticationInterceptor>().
    factoryOf(::PrivizaSharedSecretAuthenticationInterceptor)

    // Carries no authentication interceptor. In this module only OAuthLogin uses it.
    factory(qualifier = named("NoAuthenticationHttpClient")) {
        buildOkHttpClient(
            logger = get(),
            interceptors = emptyList()
        )
    }

    // Used by FirebaseTokenRestEndpoint, AddressLookup, CreateAccountEndpoint, OnboardingEmailApi
    // and OnboardingNumberApi. Only the shared secret is added, with no identity token
    // interceptor.
    factory(qualifier = named("PrivizaSharedSecretOnlyHttpClient")) {
        buildOkHttpClient(
            logger = get(),
            interceptors = listOf(
                get<PrivizaSharedSecretAuthenticationInterceptor>(),
            )
        )
    }

    // Used by AiOrganisationOperationsApi, VoicemailServiceApi and OrganisationServiceApi, which
    // send the identity token under "id_token" and no shared secret.
    factory(qualifier = named("IdTokenAuthenticationHttpClient")) {
        buildOkHttpClient(
            logger = get(),
            interceptors = listOf(
                get<Interceptor>(qualifier = named("IdTokenAuthentication")),
            )
        )
    }

    // Used only by IntegrationsServiceApi.
    factory(qualifier = named("IntegrationsHttpClient")) {
        buildOkHttpClient(
            logger = get(),
            interceptors = listOf(
                get<Interceptor>(qualifier = named("BearerAuthentication")) {
                    // The single parameter becomes the header name of the BearerAuthentication
                    // interceptor. Requests therefore carry "Authorization" with the token from
                    // fetchBearerToken passed through the bearer transformer.
                    parametersOf(
                        "Authorization"
                    )
                },
            )
        )
    }

    // Own http client for requests with priviza shared secret and identity token authentication
    factory(qualifier = named("SatelliteBackendHttpClient")) {
        // Used by ChangeAddressApi and VerifyCodeLetterApi. The shared secret interceptor is
        // listed before the identity token one.
        buildOkHttpClient(
            logger = get(),
            interceptors = listOf(
                get<PrivizaSharedSecretAuthenticationInterceptor>(),
                get<Interceptor>(qualifier = named("IdTokenAuthentication")),
            )
        )
    }

    // Own http client for requests with a static bearer token passed as parameter
    factory(qualifier = named("PrivizaBackendHttpClient")) { parameters ->
        buildOkHttpClient(
            logger = get(),
            interceptors = listOf(
                get<Interceptor>(qualifier = named("StaticBearerAuthentication")) {
                    // The caller's single String parameter becomes the static token under
                    // "Authorization". Trace: FeedbackClient reads token "t1", FeedbackApi gets
                    // parametersOf("t1"), this client gets "t1", and StaticBearerAuthentication
                    // receives ("Authorization", "t1"). Resolving this client without a String
                    // parameter makes Koin fail the resolution.
                    parametersOf("Authorization", parameters.get<String>())
                },
            ),
        )
    }

    // OAuthLogin gets the unauthenticated client plus the OAuth environment and logger resolved by
    // type.
    factory { OAuthLogin(okHttpClient = get(qualifier = named("NoAuthenticationHttpClient")), oAuthEnvironment = get(), logger = get()) }

    // Each resolution builds a new Retrofit instance and service proxy. Retrofit rejects a base
    // URL whose path does not end in "/", so the configured apiFirebaseTokenUrl must end that way.
    factory<FirebaseTokenRestEndpoint> {
        Retrofit
            .Builder()
            .baseUrl(get<ConfigurationDataSource>().apiFirebaseTokenUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(
                get(
                    qualifier = named("PrivizaSharedSecretOnlyHttpClient")
                )
            )
            .build().create(FirebaseTokenRestEndpoint::class.java)
    }

    // Same builder steps as the Firebase endpoint, but based on oknzServiceBaseUrl.
    factory<AddressLookup> {
        Retrofit
            .Builder()
            .baseUrl(get<ConfigurationDataSource>().oknzServiceBaseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(
                get(
                    qualifier = named("PrivizaSharedSecretOnlyHttpClient")
                )
            )
            .build().create(AddressLookup::class.java)
    }

    // No explicit type is given, so Koin registers this under the lambda's return type,
    // AiOrganisationOperationsApi. The definition further down registers OrganisationServiceApi
    // with the same base URL, and the two do not collide because their types differ.
    factory {
        val baseUrl: String = get<ConfigurationDataSource>().organisationServiceBaseUrl
        Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("IdTokenAuthenticationHttpClient")))
            .build().create(AiOrganisationOperationsApi::class.java)
    }

    // Registered as VoicemailServiceApi and authenticated with the identity token client. The base
    // URL is read from configuration each time the API is resolved.
    factory {
        val apiUrl = get<ConfigurationDataSource>().apiChannelVoicemailFileUrl
        Retrofit.Builder()
            .baseUrl(apiUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("IdTokenAuthenticationHttpClient")))
            .build()
            .create(VoicemailServiceApi::class.java)
    }

    // Shares organisationServiceBaseUrl and the identity token client with the AI operations API
    // above.
    factory {
        val baseUrl: String = get<ConfigurationDataSource>().organisationServiceBaseUrl
        Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("IdTokenAuthenticationHttpClient")))
            .build().create(OrganisationServiceApi::class.java)
    }

    // Uses both the shared secret and the identity token via SatelliteBackendHttpClient.
    factory {
        Retrofit.Builder()
            .baseUrl(get<ConfigurationDataSource>().apiChangeAddressUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("SatelliteBackendHttpClient")))
            .build()
            .create(ChangeAddressApi::class.java)
    }

    // Same authentication as the change-address API, based on apiVerificationUrl.
    factory {
        Retrofit.Builder()
            .baseUrl(get<ConfigurationDataSource>().apiVerificationUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("SatelliteBackendHttpClient")))
            .build()
            .create(VerifyCodeLetterApi::class.java)
    }

    // Account creation sends only the shared secret.
    factory {
        Retrofit.Builder()
            .baseUrl(get<ConfigurationDataSource>().apiAccountCreationUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("PrivizaSharedSecretOnlyHttpClient")))
            .build()
            .create(CreateAccountEndpoint::class.java)
    }

    // The email-taken lookup sends only the shared secret.
    factory {
        Retrofit.Builder()
            .baseUrl(get<ConfigurationDataSource>().apiEmailAlreadyTakenUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("PrivizaSharedSecretOnlyHttpClient")))
            .build()
            .create(OnboardingEmailApi::class.java)
    }

    // The integrations gateway answers under its own fixed address and takes the identity token
    // as bearer token (IntegrationsHttpClient).
    factory<IntegrationsServiceApi> {
        // The integrations gateway is the only API built from a constant on its own interface
        // rather than from ConfigurationDataSource.
        Retrofit.Builder()
            .baseUrl(IntegrationsServiceApi.BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("IntegrationsHttpClient")))
            .build()
            .create(IntegrationsServiceApi::class.java)
    }

    // The phone number onboarding API sends only the shared secret.
    factory {
        Retrofit.Builder()
            .baseUrl(get<ConfigurationDataSource>().apiNumberUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(get(qualifier = named("PrivizaSharedSecretOnlyHttpClient")))
            .build()
            .create(OnboardingNumberApi::class.java)
    }

    // This factory needs one String parameter, the bearer token, which it forwards to
    // PrivizaBackendHttpClient. The fixed host has no path, so no trailing "/" is needed.
    factory { parameters ->
        Retrofit.Builder()
            .baseUrl("https://api.voip-provider.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(
                get(
                    qualifier = named("PrivizaBackendHttpClient")
                ) {
                    // parameters.get<String>() takes the caller's String parameter and passes it
                    // on unchanged.
                    parametersOf(parameters.get<String>())
                }
            )
            .build()
            .create(MobileAppExtensionClient::class.java)
    }

    // Built like MobileAppExtensionClient, but for FeedbackApi on a different fixed host. It takes
    // the token as its only parameter.
    factory { parameters ->
        Retrofit.Builder()
            .baseUrl("https://gateway.v2.feedback-service.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(get<Converter.Factory>(qualifier = named("application/json")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(
                get(
                    qualifier = named("PrivizaBackendHttpClient")
                ) {
                    // Receives the token that the FeedbackClient factory read from
                    // PrivizaTokenService.
                    parametersOf(parameters.get<String>())
                }
            )
            .build()
            .create(FeedbackApi::class.java)
    }

    // factoryOf resolves each constructor argument by type. bind also registers the instance under
    // the domain contract, so callers can ask for FirebaseTokenFetcher.
    factoryOf(::FirebaseTokenFetcherClient) bind FirebaseTokenFetcher::class

    factoryOf(::AddressLookupClient) bind AddressLookupProvider::class

    factoryOf(::AiOrganisationOperationsHttpClient) bind AiOrganisationOperationsClient::class

    factoryOf(::OrganisationServiceHttpClient) bind OrganisationServiceDataSource::class

    factoryOf(::ChangeAddressClientImpl) bind ChangeAddressClient::class

    factoryOf(::VerifyCodeLetterClientImpl) bind LetterCodeVerificationClient::class

    // Domain code that asks for SatelliteAuthenticationServiceClient receives an
    // Oauth2LoginClient.
    factoryOf(::Oauth2LoginClient) bind SatelliteAuthenticationServiceClient::class

    factoryOf(::CreateAccountClientImpl) bind CreateAccountClient::class

    factoryOf(::OnboardingEmailLookupClient) bind OnboardingEmailLookup::class

    factoryOf(::OnboardingPhoneNumberHttpClient) bind OnboardingPhoneNumberClient::class

    factoryOf(::IntegrationsServiceHttpClient) bind IntegrationServiceClient::class

    // Takes a String token and forwards it; the get call resolves MobileAppExtensionClient from
    // the constructor parameter type. A caller that resolves this service without a token makes
    // the resolution fail.
    factory { parameters ->
        MobileAppExtensionService(
            mobileAppExtensionClient = get { parametersOf(parameters.get<String>()) },
        )
    }

    // Registered only under FeedbackClient, not under FeedbackClientImpl.
    factory<FeedbackClient> {
        // This blocks the resolving thread until the token flow holds a token. The token is
        // read only once, so the client keeps it for its whole life and never sees a later token.
        val token = runBlocking { get<PrivizaTokenService>().privizaToken.first { it != null } }
        // The non-null token from the flow is the static bearer for every request this client's
        // FeedbackApi sends.
        FeedbackClientImpl(
            logger = get(),
            feedbackApi = get { parametersOf(token) },
            buildConfiguration = get(),
        )
    }
}
