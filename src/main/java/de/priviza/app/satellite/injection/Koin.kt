/*
 * Builds the app's Koin dependency graph and starts it. initKoin starts the global container with
 * the application context and one list of modules, mixing the builders in this file with core
 * modules from other packages. Each builder registers singletons, factories that create a new
 * instance on every lookup, or view models, and binds some implementations to interfaces so
 * callers resolve the contract type. Some builders capture values passed to initKoin, such as the
 * environment and the application scope, so those must be ready before the call. Dispatchers are
 * looked up through a Dispatcher name qualifier rather than by type alone.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.App
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.app.ui.dialog.dialogs.AppRatingDialogViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.ContactPermissionDialogViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.FreeMinutesExhaustedViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.PlusDowngradeDialogViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.VerifyEmailDialogViewModel
import de.priviza.app.satellite.audio.ConnectionAudioRouter
import de.priviza.app.satellite.audio.LegacyAudioRouter
import de.priviza.app.satellite.call.CallActivityState
import de.priviza.app.satellite.call.CallActivityViewModel
import de.priviza.app.satellite.call.CallRatingDialogViewModel
import de.priviza.app.satellite.call.InCallAiState
import de.priviza.app.satellite.call.transfer.CallTransferBottomSheetState
import de.priviza.app.satellite.call.transfer.CallTransferBottomSheetViewModel
import de.priviza.app.satellite.client.logging.appsummary.AppSummary
import de.priviza.app.satellite.client.logging.appsummary.EnvironmentSummary
import de.priviza.app.satellite.client.logging.appsummary.NetworkSummary
import de.priviza.app.satellite.client.logging.appsummary.NotificationsSummary
import de.priviza.app.satellite.client.logging.appsummary.PermissionSummary
import de.priviza.app.satellite.client.logging.appsummary.PowerSummary
import de.priviza.app.satellite.core.android.androidCoreKoinModule
import de.priviza.app.satellite.core.common.commonCoreKoinModule
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.database.databaseCoreKoinModule
import de.priviza.app.satellite.core.domain.domainCoreKoinModule
import de.priviza.app.satellite.core.domain.diagnostic.summary.contract.AppSummaryGenerator
import de.priviza.app.satellite.core.firebase.firebaseCommonModule
import de.priviza.app.satellite.core.implementation.implementationCommonModule
import de.priviza.app.satellite.core.network.networkCommonModule
import de.priviza.app.satellite.core.network.client.login.OAuthEnvironment
import de.priviza.app.satellite.core.preferences.PreferencesCoreKoinModule
import de.priviza.app.satellite.core.tracking.trackingCoreKoinModule
import de.priviza.app.satellite.login.LogoutHandler
import de.priviza.app.satellite.main.AppRatingState
import de.priviza.app.satellite.main.FirstAnniversaryDialogViewModel
import de.priviza.app.satellite.notification.Notifier
import de.priviza.app.satellite.repository.AppSettingsRepository
import de.priviza.app.satellite.repository.SharedPrefAppSettingsRepository
import de.priviza.app.satellite.telephony.CallAudioPlayer
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.CallStateRepositoryImpl
import de.priviza.app.satellite.telephony.LegacyCallingService
import de.priviza.app.satellite.telephony.TelephonyInteractor
import de.priviza.app.satellite.telephony.notification.CallNotificationService
import de.priviza.app.satellite.telephony.notification.NotificationBuilder
import de.priviza.app.satellite.telephony.sip.CallManager
import de.priviza.app.satellite.telephony.sip.CallManagerImpl
import de.priviza.app.satellite.telephony.sip.PjSipLogger
import de.priviza.app.satellite.voip.SipManager
import de.priviza.app.satellite.telephony.system.ConnectionRepository
import de.priviza.app.satellite.telephony.system.NetworkMonitor
import de.priviza.app.satellite.telephony.system.PhoneAccountRepository
import de.priviza.app.satellite.telephony.system.TelecomManagerCommands
import kotlinx.coroutines.CoroutineScope
import app.preferences.di.providePreferencesModule
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin keeps one global context, so calling this a second time in the same process makes startKoin
 * throw instead of replacing the graph.
 */
fun initKoin(
  app: App,
  env: AppEnvironment,
  applicationScope: CoroutineScope,
) {
  startKoin {
    // Registers the application context so that a plain get() for a Context resolves, as
    // NetworkMonitor's context argument does.
    androidContext(app.applicationContext)
    // Definitions are resolved lazily when first requested, so a module can depend on types
    // declared in a module later in this list.
    modules(
      listOf(
        coroutineDispatchersModule(),
        appSettingsModule(),
        dialogModule(),
        audioRouterModule(),
        oauthModule(environment = env),
        loginModule(applicationScope = applicationScope),
        voipModule(),
        notificationModule(),
        telephonyModule(),
        loggingModule(),
        getKoinAppModule(
          app,
          env,
          applicationScope,
        ),
        legacyFirebaseCommonModule(),
        getKoinMainModule(),
        PreferencesCoreKoinModule().providePreferencesModule(),
        databaseCoreKoinModule(),
        implementationCommonModule(),
        domainCoreKoinModule(),
        firebaseCommonModule(),
        networkCommonModule(),
        commonCoreKoinModule(),
        trackingCoreKoinModule(),
        androidCoreKoinModule(),
      ),
    )
  }
}

private fun appSettingsModule(): Module =
  module {
    // One shared instance, also reachable through AppSettingsRepository, so callers asking for the
    // interface share its state.
    singleOf(::SharedPrefAppSettingsRepository) bind AppSettingsRepository::class
  }

private fun audioRouterModule(): Module =
  module {
    singleOf(::ConnectionAudioRouter)
    singleOf(::LegacyAudioRouter)
  }

private fun dialogModule(): Module =
  module {
    // Registered as a plain factory rather than a view model, so each lookup builds a new instance
    // that no ViewModelStore retains. The lambda is needed to pick the IO dispatcher by name.
    factory {
      AppRatingDialogViewModel(
        logger = get(),
        appRatingState = get(),
        ioDispatcher = get(named(Dispatcher.IO)),
      )
    }
    viewModelOf(::VerifyEmailDialogViewModel)
    viewModelOf(::FirstAnniversaryDialogViewModel)
    viewModelOf(::ContactPermissionDialogViewModel)
    viewModelOf(::FreeMinutesExhaustedViewModel)
    viewModelOf(::PlusDowngradeDialogViewModel)
  }

private fun loggingModule(): Module =
  module {
    // AppSummary is one shared instance exposed as AppSummaryGenerator. The section summaries
    // below are factories, so each resolution creates a new one.
    singleOf(::AppSummary) bind AppSummaryGenerator::class
    factoryOf(::PermissionSummary)
    factoryOf(::EnvironmentSummary)
    factoryOf(::NotificationsSummary)
    factoryOf(::PowerSummary)
    factoryOf(::NetworkSummary)
  }

private fun loginModule(applicationScope: CoroutineScope): Module =
  module {
    // Arguments are positional, and get() infers each type from its slot, so a reordered
    // LogoutHandler constructor must be mirrored here. The scope is the one passed to initKoin,
    // not one resolved from the graph, and the ninth slot takes the IO dispatcher by name.
    single {
      LogoutHandler(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        applicationScope,
        get(named(Dispatcher.IO)),
        get(),
        get(),
        get(),
        get(),
      )
    }
  }

private fun notificationModule(): Module =
  module {
    singleOf(::Notifier)
  }

private fun oauthModule(environment: AppEnvironment): Module =
  module {
    // The value is read from the environment captured at startup, so a different environment needs
    // a fresh Koin start.
    single<OAuthEnvironment> { environment.oauthOAuthEnvironment }
    // Uses OkHttpClient's no-argument constructor, giving one default-configured client shared by
    // every consumer.
    singleOf(::OkHttpClient)
  }

private fun telephonyModule(): Module =
  module {
    singleOf(::PhoneAccountRepository)
    singleOf(::ConnectionRepository)
    factoryOf(::NotificationBuilder)
    factoryOf(::CallNotificationService)
    // Call state is one shared instance, while CallManagerImpl below is a factory, so every
    // CallManager lookup gets a new manager over that same state.
    singleOf(::CallStateRepositoryImpl) bind CallStateRepository::class
    factoryOf(::CallManagerImpl) bind CallManager::class
    singleOf(::TelecomManagerCommands)
    singleOf(::TelephonyInteractor)
    singleOf(::LegacyCallingService)
    singleOf(::CallAudioPlayer)
    viewModelOf(::CallRatingDialogViewModel)
    // Written out by hand because the dispatcher must be chosen by the DEFAULT name, which the
    // constructor-reference form cannot express.
    viewModel {
      CallActivityViewModel(
        defaultDispatcher = get(named(Dispatcher.DEFAULT)),
        callActivityState = get(),
        inCallAiState = get(),
        tracking = get(),
      )
    }
    viewModelOf(::CallTransferBottomSheetViewModel)
    // These states are factories, so each view model that injects one gets its own instance rather
    // than a shared one.
    factoryOf(::CallTransferBottomSheetState)
    factoryOf(::CallActivityState)
    factoryOf(::AppRatingState)
    factoryOf(::InCallAiState)
  }

private fun voipModule(): Module =
  module {
    factoryOf(::PjSipLogger)
    // The legacy VoIP service's SIP stack state and last call state, one per process.
    singleOf(::SipManager)
    // Kept as one shared instance, with its context coming from the androidContext registered in
    // initKoin.
    single {
      NetworkMonitor(
        context = get(),
        logger = get(),
      )
    }
  }
