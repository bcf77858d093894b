/*
 * Builds the app-wide Koin module from the running App, its environment and an
 * application-lifetime coroutine scope, registering those three so any definition can resolve
 * them. System services come from the App context, and clients, repositories, audio, work
 * scheduling and lifecycle handling follow for constructor injection. Singles are created on first
 * lookup, so a missing dependency fails then rather than when the module is built.
 */
package de.priviza.app.satellite.injection

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.RingtoneManager
import de.priviza.app.satellite.App
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.app.AppLifecycleManagerImpl
import de.priviza.app.satellite.app.DeviceNotSupportedViewModel
import de.priviza.app.satellite.app.LoginModuleLoader
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.client.googlePlayStore.BillingRepository
import de.priviza.app.satellite.client.satellite.ChannelAnnouncementClientFactory
import de.priviza.app.satellite.client.satellite.ChannelClientFactory
import de.priviza.app.satellite.core.common.BuildInformationProvider
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.domain.AppLifecycleManager
import de.priviza.app.satellite.core.domain.AppLifecycleRegistry
import de.priviza.app.satellite.core.domain.ModuleLoader
import de.priviza.app.satellite.core.domain.audio.contract.AudioPlayer
import de.priviza.app.satellite.notification.NotificationChannelService
import de.priviza.app.satellite.repository.AppUpdateRepository
import de.priviza.app.satellite.repository.LibraryLoadingStateRepository
import de.priviza.app.satellite.repository.LocalCacheRepository
import de.priviza.app.satellite.repository.voicemail.VoiceMailProgressRepository
import de.priviza.app.satellite.settings.profiles.ProfileDataViewModel
import de.priviza.app.satellite.util.BuildInformationProviderImpl
import de.priviza.app.satellite.work.ObserveIntegrationsInRealtimeDbUseCase
import de.priviza.app.satellite.work.WorkManager
import de.priviza.app.satellite.work.WorkManagerImpl
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

fun getKoinAppModule(app: de.priviza.app.satellite.App, env: de.priviza.app.satellite.AppEnvironment, applicationScope: CoroutineScope) = module {
    single<AppEnvironment> { env }
    single<de.priviza.app.satellite.App> { app }
    single<ClipboardManager> { app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    single<AudioManager> { app.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    single<RingtoneManager> { RingtoneManager(app) }
    // Every dependent receives this same scope, so coroutines launched in it outlive any single
    // screen.
    single<CoroutineScope> { applicationScope }
    single<PackageManager> { app.packageManager }

    // The unqualified arguments resolve by type; the last needs the definition registered under
    // the "application/json" qualifier, which an unqualified binding of that type would not
    // satisfy.
    single<ChannelClientFactory> {
        ChannelClientFactory(
            get(),
            get(),
            get(),
            get(),
            get(named("application/json")),
        )
    }

    // Same pattern with five type-resolved arguments; each get() infers its type from its
    // constructor position.
    single<ChannelAnnouncementClientFactory> {
        ChannelAnnouncementClientFactory(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named("application/json")),
        )
    }

    singleOf(::LocalCacheRepository)
    singleOf(::VoiceMailProgressRepository)
    singleOf(::AppUpdateRepository)
    singleOf(::BillingRepository)

    // One player instance answers lookups for both SatelliteAudioPlayer and AudioPlayer, so both
    // share its state.
    singleOf(::SatelliteAudioPlayer) binds arrayOf(AudioPlayer::class)

    singleOf(::NotificationChannelService)

    singleOf(::LibraryLoadingStateRepository)

    // Enqueues the contact sync workers; the observer below starts them when the realtime
    // database reports changed integrations.
    singleOf(::WorkManagerImpl) bind WorkManager::class
    // The workManager argument resolves through the WorkManager binding above, giving the same
    // WorkManagerImpl; the dispatcher is chosen by its Dispatcher.IO qualifier.
    single {
        ObserveIntegrationsInRealtimeDbUseCase(
            applicationScope = get(),
            remoteConnectedIntegrationDataSource = get(),
            localIntegrationStateDataSource = get(),
            workManager = get(),
            ioDispatcher = get(named(Dispatcher.IO)),
            logger = get(),
        )
    }

    // A new provider is built on every lookup, unlike the surrounding singletons.
    factoryOf(::BuildInformationProviderImpl) bind BuildInformationProvider::class

    viewModelOf(::ProfileDataViewModel)
    viewModelOf(::DeviceNotSupportedViewModel)

    // One instance serves all three types, so registrations made through AppLifecycleRegistry
    // reach the object injected as AppLifecycleManager; it runs on the main dispatcher.
    single<AppLifecycleManagerImpl> {
        AppLifecycleManagerImpl(
            get(named(Dispatcher.MAIN)),
            get(),
        )
    } binds arrayOf(
        AppLifecycleManager::class,
        AppLifecycleRegistry::class,
    )

    singleOf(::LoginModuleLoader) bind ModuleLoader::class
}
