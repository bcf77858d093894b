/*
 * Builds the Koin module that wires two Firebase projects into the app. The satellite project's
 * app, Firestore, remote config, auth, storage, functions, messaging and installations come from
 * the getSatelliteFirebase* helpers and are registered without qualifiers. A second project is
 * reached through the default Firebase app, and its Firestore and auth are registered under
 * "priviza" names. Data sources and authentication classes pull these services through get(), so
 * the project a class talks to depends on whether its definition asks with a qualifier. Koin
 * creates each single lazily on first lookup and then shares that one instance, so bind/binds
 * expose the same object under several types.
 */
@file:JvmName("FirebaseCommonModuleKt")

package de.priviza.app.satellite.core.firebase

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.auth
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.firestore.firestore
import com.google.firebase.initialize

import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.carousel.contract.CarouselDataSource
import de.priviza.app.satellite.core.domain.channel.contract.ChannelSipCredentialDataSource
import de.priviza.app.satellite.core.domain.feedback.contract.LogFileUploader
import de.priviza.app.satellite.core.domain.integrations.contract.AvailableIntegrationsDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.login.contract.LoginService
import de.priviza.app.satellite.core.domain.push.contract.PushTokenProviderDataSource
import de.priviza.app.satellite.core.domain.survey.contract.SurveyDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.firebase.common.ActivityHolder
import de.priviza.app.satellite.core.firebase.common.ActivityHolderImpl
import de.priviza.app.satellite.core.firebase.common.FeatureToggleDataSourceNoOpImpl
import de.priviza.app.satellite.core.firebase.common.FirebaseMessagingTokenDataSource
import de.priviza.app.satellite.core.firebase.common.LogFileUploaderNoOpImpl
import de.priviza.app.satellite.core.firebase.common.authentication.FirebaseLogin
import de.priviza.app.satellite.core.firebase.rtdb.survey.SurveyDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.authentication.SatelliteFirebaseAuthentication
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseApp
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseAuth
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseFirestore
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseFunctions
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseInstallations
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseMessaging
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseRemoteConfig
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseStorage
import de.priviza.app.satellite.core.firebase.satellite.firestore.integrations.AvailableIntegrationsDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import de.priviza.app.satellite.core.firebase.satellite.rtdb.call.CallDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.call.CallInformationFirebaseDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.carousel.CarouselDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.ChannelDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.SatelliteChannelSipCredentialsDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.integrations.IntegrationDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.integrations.RemoteConnectedIntegrationDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.OrganisationDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.SatelliteOrganisationFirebaseDataSource
import de.priviza.app.satellite.core.firebase.priviza.authentication.PrivizaFirebaseAuthentication
import de.priviza.app.satellite.core.firebase.priviza.firestore.account.PrivizaAccountFeatureFlagsDataSource

import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Firebase Functions and Services
 */
fun firebaseCommonModule() = module {
    // Core
    single<FirebaseApp> {
        // This is what unqualified FirebaseApp lookups return; the priviza services further down
        // do not go through it but through the default app.
        getSatelliteFirebaseApp(get())
    }
    single {
        getSatelliteFirebaseFirestore(get())
    }
    single {
        getSatelliteFirebaseRemoteConfig(get())
    }

    // Specific functions
    single {
        getSatelliteFirebaseAuth(get())
    }
    single {
        getSatelliteFirebaseStorage(get())
    }
    single {
        getSatelliteFirebaseFunctions(get())
    }
    single {
        getSatelliteFirebaseMessaging(get())
    }
    single {
        getSatelliteFirebaseInstallations(get())
    }
    single {
        // Crashlytics is taken from the default Firebase app, not from the satellite app above.
        Firebase.crashlytics
    }

    // Custom interfaces
    single<RealtimeDatabaseWithAnnouncements>(named("channelDb")) { ChannelDatabase(get()) }
        .binds(arrayOf(ChannelDatabase::class, RealtimeDatabaseWithAnnouncements::class))

    // This definition binds RealtimeDatabaseWithAnnouncements without a qualifier, while the
    // channel database's bindings carry "channelDb". So an unqualified lookup of that interface
    // returns this DefaultDatabase, and the channel database is reachable only by naming
    // "channelDb".
    single<DefaultDatabase> { DefaultDatabase(get()) }
        .binds(
            arrayOf(
                DefaultDatabase::class,
                RealtimeDatabase::class,
                RealtimeDatabaseWithAnnouncements::class
            )
        )

    /* Satellite specific implementations */
    single<LoginInformationDataSource>(named("satelliteLoginInformationDataSource")) {
        // A second SatelliteFirebaseAuthentication, distinct from the unqualified object defined
        // below. It is returned only for lookups that name "satelliteLoginInformationDataSource",
        // so the two lookups never share one instance.
        SatelliteFirebaseAuthentication(
            firebaseAuth = get(),
            logger = get(),
            coroutineScope = get(),
        )
    }

    single<SatelliteFirebaseAuthentication> {
        // Unqualified, so plain lookups of AuthenticationTokenDataSource or
        // LoginInformationDataSource get this satellite instance. The priviza implementation with
        // the same bindings stays behind its qualifier.
        SatelliteFirebaseAuthentication(
            coroutineScope = get(),
            firebaseAuth = get(),
            logger = get(),
        )
    }.binds(arrayOf(AuthenticationTokenDataSource::class, LoginInformationDataSource::class))

    single {
        // Takes two auth instances: the unqualified one built from the satellite app and the one
        // named "firebaseAuthPriviza" from the default app.
        FirebaseLogin(
            satelliteFirebaseAuth = get(),
            privizaFirebaseAuth = get(named("firebaseAuthPriviza")),
            activityHolder = get(),
            logger = get()
        )
    }.bind(LoginService::class)

    single {
        // Registered only under its concrete class, so consumers must ask for
        // RemoteConfigDataSource itself.
        RemoteConfigDataSource(
            logger = get(),
            remoteConfig = get()
        )
    }

    single {
        // With no qualifier, database receives the unqualified registration matching the
        // constructor's parameter type.
        SatelliteOrganisationFirebaseDataSource(
            logger = get(),
            database = get(),
        )
    }

    single<SatelliteChannelSipCredentialsDataSource> {
        // The "channelDb" qualifier is what selects the ChannelDatabase definition; without it the
        // lookup would not reach the channel database registered above.
        SatelliteChannelSipCredentialsDataSource(
            logger = get(),
            channelDatabase = get(named("channelDb")),
            getLoginInformationUseCase = get(),
        )
    }.bind(ChannelSipCredentialDataSource::class)

    single {
        // CallDatabase, OrganisationDatabase and IntegrationDatabase are concrete singles with no
        // interface binding, so each is found only through its own class.
        CallDatabase(get())
    }

    single {
        OrganisationDatabase(get())
    }

    single {
        IntegrationDatabase(get())
    }

    // The integration configurations live in the satellite Firestore, the connected integrations
    // in the integrations database; both are read for the logged-in user.
    single<AvailableIntegrationsDataSource> {
        AvailableIntegrationsDataSourceImpl(
            db = get(),
            logger = get(),
            getLoginInformationUseCase = get(),
        )
    }

    single<RemoteConnectedIntegrationDataSource> {
        RemoteConnectedIntegrationDataSourceImpl(
            db = get(),
            logger = get(),
            getLoginInformationUseCase = get(),
        )
    }

    single<CarouselDataSource> {
        // get(named(Dispatcher.IO)) picks the dispatcher registered under that qualifier rather
        // than any unqualified one. The DefaultDatabase comes from the unqualified definition
        // above.
        CarouselDataSourceImpl(
            defaultDatabase = get(),
            ioDispatcher = get(named(Dispatcher.IO)),
            logger = get(),
        )
    }

    single<SurveyDataSource> {
        // Same database and dispatcher wiring as the carousel source, plus an applicationScope
        // taken from the graph.
        SurveyDataSourceImpl(
            applicationScope = get(),
            defaultDatabase = get(),
            ioDispatcher = get(named(Dispatcher.IO)),
            logger = get(),
        )
    }

    single {
        // Registered under its concrete class only, so callers must request
        // CallInformationFirebaseDataSource directly rather than an interface.
        CallInformationFirebaseDataSource(
            callDatabase = get(),
            logger = get(),
        )
    }

    single(named("firebaseAppPriviza")) {
        // Firebase.initialize with a context sets up the default app from the bundled
        // configuration and may return null. The result is stored under this name, but the priviza
        // Firestore and auth below read Firebase.firestore and Firebase.auth directly rather than
        // through it.
        Firebase.initialize(get())
    }

    single(named("firestorePriviza")) {
        // Firestore of the default app, named so it never satisfies the unqualified Firestore
        // lookups served by the satellite project.
        Firebase.firestore
    }

    single(named("firebaseAuthPriviza")) {
        Firebase.auth
    }

    single {
        // Registered unqualified; PrivizaFirebaseAuthentication below obtains it through a plain
        // get().
        PrivizaAccountFeatureFlagsDataSource(
            firestore = get(named("firestorePriviza"))
        )
    }

    // Koin indexes the bound types under this definition's name, so the priviza instance never
    // answers an unqualified lookup of these interfaces.
    single<PrivizaFirebaseAuthentication>(named("privizaLoginInformationDataSource")) {
        // The Firestore and FirebaseAuth here come only from the named default-app singles. The
        // feature-flag source, logger and applicationScope are plain unqualified lookups.
        PrivizaFirebaseAuthentication(
            firestore = get(named("firestorePriviza")),
            accountFeatureFlagsDataSource = get(),
            firebaseAuthPriviza = get(named("firebaseAuthPriviza")),
            logger = get(),
            applicationScope = get(),
        )
    }.binds(arrayOf(AuthenticationTokenDataSource::class, LoginInformationDataSource::class))

    single<FirebaseMessagingTokenDataSource> {
        // Uses the unqualified FirebaseMessaging built from the satellite app, so tokens come from
        // that messaging instance. Consumers see it as PushTokenProviderDataSource.
        FirebaseMessagingTokenDataSource(
            logger = get(),
            firebaseMessaging = get(),
        )
    }.bind(PushTokenProviderDataSource::class)

    single<ActivityHolderImpl> {
        // One shared instance answers both ActivityHolderImpl and ActivityHolder lookups, so every
        // consumer, FirebaseLogin included, holds the same object.
        ActivityHolderImpl()
    }.bind(ActivityHolder::class)

    single<FeatureToggleDataSourceNoOpImpl> {
        // Bound to FeatureToggleDataSource so unqualified lookups of that interface get this
        // class. It is separate from the Priviza account feature-flag source above.
        FeatureToggleDataSourceNoOpImpl()
    }.bind(FeatureToggleDataSource::class)

    single<LogFileUploader> {
        // Registered only as LogFileUploader, so the concrete class cannot be looked up directly.
        LogFileUploaderNoOpImpl()
    }
}
