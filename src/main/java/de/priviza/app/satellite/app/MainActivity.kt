/*
 * Hosts the app's Compose screen and sends launch intents to calls, deep links and tracking once a
 * user session exists. onCreate holds the splash screen, checks for Google Play services and
 * registers a logged-in observer that consumes the current intent. It then renders the main layout
 * or onboarding depending on the login state, which is null until known. While logged in, launched
 * effects fetch the logout handler from Koin, register the push token, set Crashlytics keys after
 * one second and queue the permission dialog. onNewIntent stores the new intent and reprocesses it
 * on the application scope once login is true.
 */
package de.priviza.app.satellite.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import de.priviza.app.satellite.App
import de.priviza.app.satellite.app.ui.AppLayout
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.android.helper.printExtrasContents
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.AppLifecycleRegistry
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.summary.contract.AppSummaryGenerator
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.login.LogoutHandler
import de.priviza.app.satellite.main.MainActivityViewModel
import de.priviza.app.satellite.telephony.TelephonyInteractor
import de.priviza.app.satellite.update.UpdateActivity
import de.priviza.app.satellite.update.UpdateDialogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.currentKoinScope
import kotlin.time.Duration.Companion.seconds

class MainActivity :
    AppCompatActivity(),
    LifecycleEventObserver {

    private val dialogManager: DialogManager by inject()

    /**
     * Lazy, so the review manager is created from the application context only when a review flow
     * is first requested.
     */
    private val reviewManager by lazy { ReviewManagerFactory.create(applicationContext) }

    private val telephonyInteractor: TelephonyInteractor by inject()
    private val logger: Logger by inject()
    private val journal: Journal by inject()
    private val viewModel: MainActivityViewModel by viewModel()
    private val mainScreenViewModel: MainScreenViewModel by viewModel()
    private val navigationCommandRepository: NavigationCommandRepository by inject()
    private val appSummary: AppSummaryGenerator by inject()
    private val firebaseCrashlytics: FirebaseCrashlytics by inject()
    /**
     * Injected application-wide scope, so the work launched in onNewIntent is not tied to this
     * activity's lifecycle.
     */
    private val applicationScope: CoroutineScope by inject()
    private val getLoginInformationUseCase: GetLoginInformationUseCase by inject()
    private val appLifecycleRegistry: AppLifecycleRegistry by inject()
    private val registerPushTokenUseCase: RegisterPushTokenUseCase by inject()

    /**
     * Set from the current Koin scope by a launched effect once the logged-in layout is composed.
     * It stays null before that and during onboarding.
     */
    internal var logoutHandler: LogoutHandler? = null

    private fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(
        applicationContext,
        permission,
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns false when Play services are missing or unusable. If the library supplies a
     * resolution dialog, it is shown and dismissing it finishes the activity; otherwise the
     * activity stays open without content.
     */
    private fun playServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
        if (status != ConnectionResult.SUCCESS) {
            // The failing status and request code 1 are handed to the library, which picks the
            // dialog to show.
            val errorDialog = googleApiAvailability.getErrorDialog(this, status, 1)
            errorDialog?.let { dialog ->
                dialog.show()
                dialog.setOnDismissListener {
                    finish()
                }
            }
            return false
        }
        return true
    }

    /**
     * Suspends until both login flows emit their first value, then writes the summary pairs plus
     * the account keys in one setCustomKeys block.
     */
    internal suspend fun setCrashlyticsCustomKeys() {
        val loginType = getLoginInformationUseCase.loginType.first()
        val loginInfo = getLoginInformationUseCase.loginInformation.first()
        firebaseCrashlytics.setCustomKeys {
            appSummary.generateForCrashlytics().forEach { (name, value) ->
                key(name, value)
            }

            // A null login type is recorded as "Unknown", so this key is always written.
            key("Account-Type", loginType?.name ?: "Unknown")

            // Only the Priviza variant of the login information carries a web user ID and a
            // Firebase user ID.
            if (loginInfo is LoginInformation.Priviza) {
                key("Webuser-ID", loginInfo.webUserId.id)
                key("Firebase-User-ID", loginInfo.privizaFirebaseUserID.id)
            }
        }
    }

    /**
     * True if any listed runtime permission is missing or app notifications are disabled. Example
     * on API 29: the list is RECORD_AUDIO, READ_PHONE_STATE and CALL_PHONE; with all three granted
     * but notifications switched off, the result is still true.
     */
    private fun shouldShowPermissionScreen(): Boolean {
        val withoutNotificationPermissions = listOf(
            Manifest.permission.RECORD_AUDIO,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Below Android 11 (R) the phone state permission is checked; from R on, the phone
                // numbers permission is checked instead.
                Manifest.permission.READ_PHONE_STATE
            } else {
                Manifest.permission.READ_PHONE_NUMBERS
            },
            Manifest.permission.CALL_PHONE,
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            withoutNotificationPermissions + Manifest.permission.READ_PHONE_NUMBERS
        }

        // Reads the app-level notification switch through NotificationManagerCompat rather than
        // checking a runtime permission entry.
        val hasNotifications = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()

        return withoutNotificationPermissions.any { !hasPermission(it) } || !hasNotifications
    }

    internal fun showPermissionScreenIfNecessary() {
        if (shouldShowPermissionScreen()) {
            dialogManager.enqueue(AppDialog.Permission, true)
        }
    }

    /**
     * Two-step Play In-App Review: request a ReviewInfo, then launch the flow on this activity. A
     * failed request is only logged with its exception, and no review UI appears. Passed to
     * AppLayout as the rating callback.
     */
    internal fun startAppReviewFlow() {
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    logger.i("Review manager flow task successful: ${task.isSuccessful}")
                }
            } else {
                logger.e(task.exception)
            }
        }
    }

    /**
     * Opens the update screen in its business variant with NEW_TASK added. Passed to AppLayout as
     * the business update callback.
     */
    internal fun startBusinessUpgradeActivity() {
        val updateIntent = UpdateActivity.getIntent(this, UpdateDialogType.BUSINESS)
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        startActivity(updateIntent)
    }

    /**
     * Acts only on intents that carry both the callback category and the alias component. The
     * number comes from the extra that getIntent writes. A missing number extra does nothing, and
     * a false result from startCall is logged as offline.
     */
    private fun startCallFromMissedCallNotification(newIntent: Intent?) {
        val callBackIntent = newIntent

        if (callBackIntent != null) {
            // Other apps can start MainActivity but not the alias, so only the app's own call-back
            // intents place a call.
            if (callBackIntent.hasCategory("START_CALLBACK_CATEGORY") && callBackIntent.component?.className == CALLBACK_ALIAS) {
                val extras = callBackIntent.extras

                extras?.getString("MainActivity.extraPhoneNumber")?.let { phoneNumber ->
                    val callerId = CallerId.PhoneNumber.of(phoneNumber)
                    logger.v("callBackIntent found! PhoneNumber: $callerId")

                    // A false result means the call was not placed.
                    val succeeded = telephonyInteractor.startCall(callerId)

                    if (!succeeded) {
                        logger.e("Couldn't make call: App is Offline.")
                    }
                }
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        // Set up the splash screen (AndroidX SplashScreen library)
        val splashScreen = installSplashScreen()
        // Captured by the keep-on-screen lambda, so the splash stays up until composition reaches
        // a known login state.
        var isContentLoaded = false
        splashScreen.setKeepOnScreenCondition { !isContentLoaded }
        enableEdgeToEdge()

        // Splash installation and edge-to-edge setup run before super.onCreate, as
        // installSplashScreen from the AndroidX SplashScreen library requires.
        super.onCreate(savedInstanceState)

        logger.d("onCreate was called with intent $intent and extras: ${intent?.printExtrasContents()}")
        // Returning here leaves the activity with no logged-in observer and no content.
        if (!playServicesAvailable()) return

        // The observer reads the activity's current intent when it runs. It can therefore see an
        // intent set later by onNewIntent. Steps run in this order: porting dialog, call-back,
        // deep link, push tracking, beta flag.
        appLifecycleRegistry.registerOnLoggedInObserver {
            logger.i("Executing MainActivity OnLoggedInObserver")

            // Written by getIntent from portingStartedPopup; a missing extra counts as false.
            if (intent.getBooleanExtra("showPortingSuccessDialog", false)) {
                dialogManager.enqueue(AppDialog.PortingStarted)
            }

            startCallFromMissedCallNotification(intent)

            viewModel.handleDeepLinkFromIntent(intent)
            viewModel.trackOpenByPushNotification(intent)

            viewModel.setBetaFlagIfAppIsInBetaBuild()
        }

        setContent {
            // Starts as null before the first emission, which selects the empty branch below.
            val isLoggedIn by mainScreenViewModel.isLoggedIn.collectAsState(initial = null)

            when (isLoggedIn) {
                true -> {
                    // Releases the splash from inside composition, on the first frame that knows
                    // the login state.
                    isContentLoaded = true
                    val logoutHandlerKoinScope = currentKoinScope()
                    // The Koin scope is captured during composition and resolved inside the
                    // effect. Each Unit-keyed effect runs once per entry into this branch.
                    LaunchedEffect(Unit) { logoutHandler = logoutHandlerKoinScope.get() }
                    LaunchedEffect(Unit) {
                        registerPushTokenUseCase.register()
                    }
                    LaunchedEffect(Unit) {
                        // Waits one second before writing keys; setCrashlyticsCustomKeys itself
                        // also suspends until the login flows emit.
                        delay(1.seconds)
                        setCrashlyticsCustomKeys()
                    }
                    LaunchedEffect(Unit) {
                        showPermissionScreenIfNecessary()
                    }
                    AppLayout(
                        viewModel,
                        navigationCommandRepository = navigationCommandRepository,
                        startAppRatingFlow = ::startAppReviewFlow,
                        openBusinessUpdateActivity = ::startBusinessUpgradeActivity,
                        logger = logger,
                        journal = journal,
                    )
                }

                false -> {
                    isContentLoaded = true
                    CozyComponentsTheme(content = onboardingContent)
                }

                // Nothing is rendered while the login state is unknown, so the splash stays
                // visible.
                null -> {}
            }
        }
    }

    /**
     * Calling setIntent makes later reads of intent, such as by the logged-in observer, see this
     * new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)

        logger.d("onNewIntent was called with intent $intent and extras: ${intent.printExtrasContents()}")

        // Suspends until isLoggedIn emits true; if it never does, the coroutine keeps waiting on
        // the application scope. Here the deep link is handled before the call-back, unlike the
        // order in onCreate.
        applicationScope.launch {
            // Wait until user is logged in (this implies that all modules are loaded)
            val isLoggedIn = mainScreenViewModel.isLoggedIn.first { isLoggedIn -> isLoggedIn == true }
            if (isLoggedIn != true) {
                logger.w("onNewIntent called but user is not logged in. Ignoring intent.")
                return@launch
            }

            logger.i("onNewIntent: User is logged in and modules are loaded. Processing intent.")
            viewModel.handleDeepLinkFromIntent(intent)
            startCallFromMissedCallNotification(intent)
            viewModel.trackOpenByPushNotification(intent)
        }
    }

    /**
     * Only ON_START and ON_STOP change App.isInForeground; every other event just logs the value
     * as it stands.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        logger.d("Lifecycle of app changed to $event")

        when (event) {
            Lifecycle.Event.ON_START -> App.isInForeground = true
            Lifecycle.Event.ON_STOP -> App.isInForeground = false
            else -> {}
        }

        val isInForeground = App.isInForeground

        logger.d("Event $event set Application is in foreground to: $isInForeground")
    }

    companion object {
        /** The manifest's non-exported alias of this activity that missed-call notifications start. */
        const val CALLBACK_ALIAS = "de.priviza.app.satellite.app.MissedCallCallback"

        /**
         * Example: getIntent(ctx, phoneNumber = p) targets MainActivity with extraPhoneNumber set
         * to p.value and showPortingSuccessDialog false. The component here is MainActivity
         * itself, so the call-back path additionally needs the callback category and the alias
         * component.
         */
        fun getIntent(
            context: Context,
            portingStartedPopup: Boolean = false,
            phoneNumber: CallerId.PhoneNumber? = null,
            campaignId: String? = null,
            deeplink: Uri? = null,
            openAppByNotification: Boolean = false,
            openAppByNotificationType: String? = null,
        ): Intent {
            val intent = Intent(context, MainActivity::class.java).apply {
                // A null deeplink leaves the intent's data unset.
                data = deeplink
            }.apply {
                putExtra("showPortingSuccessDialog", portingStartedPopup)
                // Null arguments are still stored as null extras. The showPortingSuccessDialog and
                // extraPhoneNumber keys match the ones read in onCreate and the call-back handler.
                putExtra("MainActivity.extraPhoneNumber", phoneNumber?.value)
                putExtra("MainActivity.campaignId", campaignId)
                putExtra("OPENED_BY_PUSH_NOTIFICATION", openAppByNotification)
                putExtra("OPENED_BY_PUSH_NOTIFICATION_TYPE", openAppByNotificationType)
            }
            return intent
        }
    }
}
