/*
 * Wires Firebase-backed repositories, interactors and the login service into three Koin modules:
 * one common module and two variant modules that each supply
 * DefaultAnnouncementSettingsRepository, ProfileRepository and SettingsNotificationRepository.
 * Every dependency comes from get(), so each type requested must be defined by some loaded module.
 * Channel-specific definitions are factories that take the channel name as a parameter and build a
 * new instance per request, while the rest are singletons. Several classes read the database
 * qualified "channelDb" instead of the unqualified one.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.client.firebase.RealtimeDatabaseConnectionService
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.domain.login.contract.LoginService
import de.priviza.app.satellite.core.domain.login.contract.LogoutAll
import de.priviza.app.satellite.core.firebase.common.authentication.FirebaseLogin
import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.interactor.ChannelAnnouncementUploadInteractor
import de.priviza.app.satellite.interactor.DefaultAnnouncementUploadInteractor
import de.priviza.app.satellite.repository.AccountDeletionRepository
import de.priviza.app.satellite.repository.FirebaseConnectionMonitor
import de.priviza.app.satellite.repository.SettingsNotificationRepository
import de.priviza.app.satellite.repository.SettingsNotificationRepositorySatelliteImpl
import de.priviza.app.satellite.repository.SettingsNotificationRepositoryPrivizaImpl
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.profile.ProfileRepositorySatelliteImpl
import de.priviza.app.satellite.repository.profile.ProfileRepositoryPrivizaImpl
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementTextToSpeechTextRepository
import de.priviza.app.satellite.repository.voicemail.ChannelAnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.ChannelAnnouncementSettingsRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepositorySatelliteImpl
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepositoryPrivizaImpl
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * DefaultAnnouncementUploadInteractor asks for ProfileRepository, which only the two variant
 * modules define, so this module cannot be resolved fully on its own.
 */
fun legacyFirebaseCommonModule() =
  module {
    // The upload interactor's unqualified get() for announcementRepository receives this singleton
    // rather than the channel factory, because the factory is registered under a qualifier.
    single<AnnouncementRepository> {
      DefaultAnnouncementRepository(
        getLoginInformationUseCase = get(),
        context = get(),
        database = get(),
        storage = get(),
        localCacheRepository = get(),
        logger = get(),
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
      )
    }

    // Callers must pass the channel name through parametersOf. For example,
    // get(named("ChannelAnnouncementRepository")) { parametersOf("news") } yields a new repository
    // for channel "news", and resolving it without a parameter fails. No state is shared between
    // two requests.
    factory<AnnouncementRepository>(named("ChannelAnnouncementRepository")) { (channelName: String) ->
      ChannelAnnouncementRepository(
        getLoginInformationUseCase = get(),
        context = get(),
        database = get(named("channelDb")),
        localCacheRepository = get(),
        service = get(),
        remoteConfigDataSource = get(),
        channelService = get(),
        channelId = channelName,
        logger = get(),
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
      )
    }

    // This is registered under the DefaultAnnouncementSettingsRepository interface but with a
    // qualifier, so it does not clash with the unqualified variant singleton. It reads the
    // channelDb database.
    factory<DefaultAnnouncementSettingsRepository>(named("ChannelAnnouncementSettingsRepository")) { (channelName: String) ->
      ChannelAnnouncementSettingsRepository(
        getLoginInformationUseCase = get(),
        database = get(named("channelDb")),
        channelId = channelName,
        logger = get(),
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
      )
    }

    single<AnnouncementUploadInteractor> {
      DefaultAnnouncementUploadInteractor(
        getLoginInformationUseCase = get(),
        database = get(),
        firebaseStorage = get(),
        announcementRepository = get(),
        profileRepository = get(),
        logger = get(),
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
      )
    }

    // Because of bind, the one CallableFunctions singleton answers requests for LogoutAll as well
    // as for its own class.
    single {
      CallableFunctions(
        firebaseFunctions = get(),
        logger = get(),
      )
    } bind LogoutAll::class

    // Unlike the default interactor, this one receives no database or storage. It is built from
    // the channel service, remote config and context, one instance per channel id passed.
    factory<AnnouncementUploadInteractor>(named("ChannelAnnouncementUploadInteractor")) { (channelId: String) ->
      ChannelAnnouncementUploadInteractor(
        channelId = channelId,
        service = get(),
        remoteConfigDataSource = get(),
        context = get(),
      )
    }

    // Takes two FirebaseAuth instances, the unqualified one and the one named "firebaseAuthPriviza".
    single<LoginService> {
      FirebaseLogin(
        satelliteFirebaseAuth = get(),
        privizaFirebaseAuth = get(named("firebaseAuthPriviza")),
        activityHolder = get(),
        logger = get(),
      )
    }

    single {
      // Arguments are positional, and each get() infers its type from the constructor parameter at
      // that position. The second parameter must resolve under the channelDb qualifier.
      RealtimeDatabaseConnectionService(
        get(),
        get(named("channelDb")),
        get(),
        get()
      )
    }

    single {
      // This receives the unqualified database, not channelDb.
      FirebaseConnectionMonitor(database = get())
    }

    single {
      // This has no dependencies, so it is built on first request and reused.
      AnnouncementTextToSpeechTextRepository()
    }

    single {
      TelephonyFeatureRepository(
        remoteConfigDataSource = get(),
        buildInformationProvider = get(),
        packageManager = get(),
        logger = get(),
        featureToggleDataSource = get(),
      )
    }

    single {
      AccountDeletionRepository(
        getLoginInformationUseCase = get(),
        database = get(),
        applicationScope = get(),
        logger = get(),
      )
    }
  }

/**
 * Defines the same three unqualified types as legacyFirebasePrivizaOnlyModule, so only one of the
 * two should be loaded. With both, one definition replaces the other or Koin rejects the
 * duplicate, depending on its override setting.
 */
fun legacyFirebaseSatelliteOnlyModule() =
  module {
    single<DefaultAnnouncementSettingsRepository> {
      DefaultAnnouncementSettingsRepositorySatelliteImpl(
        getLoginInformationUseCase = get(),
        database = get(),
        tracking = get(),
        logger = get(),
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
      )
    }

    // announcementSettingsRepository resolves the unqualified
    // DefaultAnnouncementSettingsRepository singleton defined just above, not the
    // channel-qualified factory.
    single<ProfileRepository> {
      ProfileRepositorySatelliteImpl(
        getLoginInformationUseCase = get(),
        defaultReachabilityRepository = get(),
        database = get(),
        announcementSettingsRepository = get(),
        logger = get(),
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
      )
    }

    // Like the other two definitions here, this is registered only under its interface type, so
    // asking Koin for the concrete class fails.
    single<SettingsNotificationRepository> {
      SettingsNotificationRepositorySatelliteImpl(
        getLoginInformationUseCase = get(),
        database = get(),
        logger = get(),
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
      )
    }
  }

/**
 * These implementations take no constructor arguments. Each is registered under its concrete class
 * and, through bind, under its interface, so either type resolves to the same singleton.
 */
fun legacyFirebasePrivizaOnlyModule() =
  module {
    single {
      DefaultAnnouncementSettingsRepositoryPrivizaImpl()
    } bind DefaultAnnouncementSettingsRepository::class

    single {
      ProfileRepositoryPrivizaImpl()
    } bind ProfileRepository::class

    single {
      SettingsNotificationRepositoryPrivizaImpl()
    } bind SettingsNotificationRepository::class
  }
