/*
 * Application entry point that sets up dependency injection, logging and diagnostics in a fixed
 * order in onCreate, then reacts to process-wide foreground and background changes. Koin must be
 * started before any injected field is read, because each field resolves lazily on first access.
 * Long-running collectors for the force-update check and connection-status logging run in their
 * own coroutine scopes, while applicationScope on the main dispatcher carries short tasks. As a
 * process lifecycle observer, the class sets the shared isInForeground flag and opens or closes
 * realtime database and billing connections on start and stop.
 */
package de.priviza.app.satellite

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import de.priviza.app.satellite.AppEnvironment.ReleaseType
import de.priviza.app.satellite.AppEnvironment.ReleaseType.BETA
import de.priviza.app.satellite.AppEnvironment.ReleaseType.DEV
import de.priviza.app.satellite.AppEnvironment.ReleaseType.LIVE
import de.priviza.app.satellite.AppEnvironment.ReleaseType.NIGHTLY
import de.priviza.app.satellite.app.LoginModuleLoader
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.client.firebase.RealtimeDatabaseConnectionService
import de.priviza.app.satellite.client.googlePlayStore.BillingRepository
import de.priviza.app.satellite.client.logging.CrashlyticsTree
import de.priviza.app.satellite.client.logging.SQLiteTree
import de.priviza.app.satellite.client.logging.SatelliteDebugTree
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.AppLifecycleManager
import de.priviza.app.satellite.core.domain.AppLifecycleRegistry
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.core.domain.login.contract.LoginPreferencesDataSource
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.injection.initKoin
import de.priviza.app.satellite.notification.Notifier
import de.priviza.app.satellite.repository.AppUpdateRepository
import de.priviza.app.satellite.repository.FirebaseConnectionMonitor
import de.priviza.app.satellite.repository.LibraryLoadingStateRepository
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.update.UpdateActivity
import de.priviza.app.satellite.work.ObserveIntegrationsInRealtimeDbUseCase
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber

class App : Application(), LifecycleEventObserver {

    /**
     * Every field here is a Koin lazy delegate that resolves on first access, so none of them may
     * be read before initKoin has run in onCreate.
     */
    private val realtimeDatabaseConnectionService: RealtimeDatabaseConnectionService by inject()
    private val firebaseCrashlytics: FirebaseCrashlytics by inject()
    private val appUpdateRepository: AppUpdateRepository by inject()
    private val billingRepository: BillingRepository by inject()
    private val audioPlayer: SatelliteAudioPlayer by inject()
    private val notifier: Notifier by inject()
    private val firebaseConnectionMonitor: FirebaseConnectionMonitor by inject()
    private val profileRepository: ProfileRepository by inject()
    private val configurationDataSource: ConfigurationDataSource by inject()
    private val logger: Logger by inject()
    private val trackingService: TrackingService by inject()
    private val permissionDataSource: PermissionDataSource by inject()
    private val libraryLoadingStateRepository: LibraryLoadingStateRepository by inject()
    private val loginUseCase: LoginUseCase by inject()
    private val appLifecycleManager: AppLifecycleManager by inject()
    private val appLifecycleRegistry: AppLifecycleRegistry by inject()
    private val loginModuleLoader: LoginModuleLoader by inject()
    private val loginPreferencesDataSource: LoginPreferencesDataSource by inject()
    private val getLoginInformationUseCase: GetLoginInformationUseCase by inject()
    private val firebaseInstallations: FirebaseInstallations by inject()
    private val journal: Journal by inject()
    private val sqLiteTree: SQLiteTree by inject()
    private val observeIntegrationsInRealtimeDbUseCase: ObserveIntegrationsInRealtimeDbUseCase by inject()

    companion object {
        // Process-wide flag that starts false and changes only in onStateChanged: true on
        // ON_START, false on ON_STOP.
        var isInForeground: Boolean = false

        // Matches substrings of the version name from top to bottom, and the first match wins. A
        // name like 1.2-dev-beta yields DEV because dev is tested before beta. A name with none of
        // the markers yields LIVE.
        fun releaseType(): ReleaseType = when {
            BuildConfig.VERSION_NAME.contains("debug") -> DEV
            BuildConfig.VERSION_NAME.contains("local") -> DEV
            BuildConfig.VERSION_NAME.contains("dev") -> DEV
            BuildConfig.VERSION_NAME.contains("nightly") -> NIGHTLY
            BuildConfig.VERSION_NAME.contains("beta") -> BETA
            else -> LIVE
        }
    }

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings, and work launched here
     * starts on the main thread.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()

        // Installed first, so a crash in any later step of onCreate already passes through this
        // handler.
        setupExceptionHandler()

        val environment = AppEnvironment.live

        // Must run before any injected field below is touched; applicationScope is handed to Koin
        // here.
        initKoin(this, environment, applicationScope)

        // Blocks the main thread until loadKoinModulesWhenLoggedIn returns, so any modules it
        // registers exist before the remaining steps resolve dependencies.
        initDynamicKoinModules()

        initTimber(environment)

        logger.i("Current version: ${BuildConfig.VERSION_NAME}")
        logger.i("Current version code: ${BuildConfig.VERSION_CODE}")

        logFirebaseInstallationToken()

        observeFirebaseStatusForLogging()

        logActivitiesLifecycleEvents()

        setCrashlyticsUserId()

        configureMixpanel()

        // If the native load reports failure, onCreate stops here. The update check, onAppReady,
        // integration observation and the start journal entry are skipped. Logging, lifecycle
        // observers and tracking setup are already active by this point.
        if (!libraryLoadingStateRepository.loadNativePJSIP()) return

        checkForForceUpdate(environment)

        // Signals readiness only after the native load succeeded and the update check was started.
        appLifecycleManager.onAppReady()

        // Runs for the life of the process; the integrations follow the logged-in user, so a
        // logout empties them and a new login fills them again.
        observeIntegrationsInRealtimeDbUseCase.observe()

        // Written last, so the journal records a start only when every earlier step ran.
        journal.write(Entry.ApplicationStart)
    }

    /**
     * Collects update information for as long as the flow emits and skips null values. With
     * versionCode 120, a targetVersion of 120 does nothing, while 121 starts UpdateActivity after
     * a one-second pause. Each later emission with a higher target starts the activity again.
     */
    private fun checkForForceUpdate(env: AppEnvironment) {
        CoroutineScope(Dispatchers.Default).launch {
            appUpdateRepository.appUpdateInformation.collect {
                it ?: return@collect

                logger.i("ForceUpdate start checking the app minversion. Current Version is: ${env.versionCode} vs targetVersion is: ${it.targetVersion}")
                if (it.targetVersion <= env.versionCode) return@collect

                logger.i("ForceUpdate detect that targetVersion is bigger then current version: APP HAS TO TO DO UPDATE: Start UpdateActivity")
                delay(1.seconds)
                // Moves to the main thread to start the activity. FLAG_ACTIVITY_NEW_TASK is
                // required because the call comes from the Application context rather than from an
                // Activity.
                CoroutineScope(Dispatchers.Main.immediate).launch {
                    UpdateActivity.getIntent(this@App).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.run { startActivity(this@run) }
                }
            }
        }
    }

    /**
     * Hands the configured tracking URL to the tracking service as its proxy and logs the value.
     */
    private fun configureMixpanel() {
        configurationDataSource.apiTrackingUrl.also { url ->
            trackingService.setProxyUrl(url)
            logger.i("Set Mixpanel Proxy to: $url")
        }
    }

    private fun initDynamicKoinModules() {
        runBlocking {
            loginUseCase.loadKoinModulesWhenLoggedIn()
        }
    }

    /**
     * Exactly one tree is chosen by release type: the debug tree for DEV and the Crashlytics tree
     * for every other type. sqLiteTree is added in every case alongside it.
     */
    private fun initTimber(env: AppEnvironment) {
        when (env.releaseType) {
            DEV -> Timber.plant(SatelliteDebugTree())
            BETA -> Timber.plant(CrashlyticsTree(firebaseCrashlytics))
            LIVE -> Timber.plant(CrashlyticsTree(firebaseCrashlytics))
            NIGHTLY -> Timber.plant(CrashlyticsTree(firebaseCrashlytics))
        }

        Timber.plant(sqLiteTree)
    }

    private fun logActivitiesLifecycleEvents() {
        // Only pause and resume are logged, using the activity's simple class name; the other
        // callbacks do nothing.
        this.registerActivityLifecycleCallbacks(object :
            ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
                logger.i("PAUSED:${activity.javaClass.simpleName}")
            }

            override fun onActivityResumed(activity: Activity) {
                logger.i("RESUMED:${activity.javaClass.simpleName}")
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })

        // Registers this class for process-wide events, which drive onStateChanged.
        // ProcessLifecycleOwner reports ON_START when the first activity starts and ON_STOP
        // shortly after the last one stops.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun logFirebaseInstallationToken() {
        // getToken(false) returns the current token without forcing a refresh. The result is only
        // logged: debug level on success, warning on failure.
        this.firebaseInstallations.getToken(false).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                logger.d("Firebase Installation Token: ${task.result.token}")
            } else {
                logger.w(task.exception, "Failed to fetch firebase installation token")
            }
        }
    }

    /**
     * Logs each status emission for as long as the flow keeps emitting; no reference to this job
     * is kept.
     */
    private fun observeFirebaseStatusForLogging() {
        CoroutineScope(Dispatchers.Default).launch {
            firebaseConnectionMonitor.status.collect {
                logger.d("Firebase realtime database connection status has changed to: $it")
            }
        }
    }

    /**
     * Takes only the first userId emission. If it is null, no Crashlytics user id is set, and this
     * method does not react to a later login.
     */
    private fun setCrashlyticsUserId(): Job = applicationScope.launch {
        getLoginInformationUseCase.userId.first()?.let {
            firebaseCrashlytics.setUserId(it.id)
        }
    }

    /**
     * Setup the exception handler of the current thread. This should try to log the exception and pass it on
     * to the previously registered [Thread.UncaughtExceptionHandler] at the end.
     */
    private fun setupExceptionHandler() {
        // Applies only to the thread that runs onCreate, the main thread; exceptions on other
        // threads bypass this handler.
        val currentThread = Thread.currentThread()
        // Captured before replacement so the new handler can chain to it. If no handler was set,
        // nothing is passed on after logging.
        val originalHandler = currentThread.getUncaughtExceptionHandler()

        Thread.currentThread().setUncaughtExceptionHandler { thread, exception ->
            try {
                logger.e(exception, "This exception was caught by the system exception handler.")
            } finally {
                // Placed in finally so the original handler still runs even if logging itself
                // throws.
                originalHandler?.uncaughtException(thread, exception)
            }
        }
    }

    /**
     * Receives process-level transitions from ProcessLifecycleOwner. The closing log line records
     * the flag value after each event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        logger.d("Lifecycle of app changed to $event")
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
            }
            Lifecycle.Event.ON_START -> {
                isInForeground = true

                // Database connections go online on start and offline on stop, tying them,
                // together with billing, to the app being visible.
                realtimeDatabaseConnectionService.goOnlineWithAllDatabases()

                billingRepository.startDataSourceConnections()
            }
            Lifecycle.Event.ON_RESUME -> {
                // Launched on each resume, so a permission changed in system settings while the
                // app was away is checked again on return.
                applicationScope.launch {
                    permissionDataSource.recheckPermissions()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
            }
            Lifecycle.Event.ON_STOP -> {
                isInForeground = false

                realtimeDatabaseConnectionService.goOfflineWithAllDatabases()

                billingRepository.endDataSourceConnections()
            }
            Lifecycle.Event.ON_DESTROY -> {

                // On destroy, voicemail notifications are dismissed before the audio player is
                // released.
                notifier.dismissVoicemailNotifications()

                audioPlayer.release()
            }
            Lifecycle.Event.ON_ANY -> {
            }
        }

        logger.d("Event $event set Application is in foreground to: $isInForeground")
    }
}
