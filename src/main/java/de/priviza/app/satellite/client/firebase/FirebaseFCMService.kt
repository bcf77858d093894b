/*
 * Turns Firebase Cloud Messaging data messages into app actions: missed-call notifications,
 * incoming calls handed to the telecom framework or a legacy calling service, cancelling a ringing
 * call, and event, info and marketing notifications. Each message is handled in its own coroutine
 * on the injected application scope. The payload is checked, its type parsed and a journal entry
 * written alongside. Login and user-id checks then gate the dispatch on type. Incoming-call
 * handling reads the shared call state and only goes ahead when no call exists. A new push token
 * is registered only while a master SIP id is stored.
 */
package de.priviza.app.satellite.client.firebase

import android.net.Uri
import android.os.Build

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.priviza.app.satellite.core.common.BuildInformationProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePreferencesDataSource
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.notification.Notifier
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.repository.RingTone.Companion.toRingtone
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.LegacyCallingService
import de.priviza.app.satellite.telephony.RecipientType
import de.priviza.app.satellite.telephony.notification.CallNotificationService
import de.priviza.app.satellite.telephony.system.ConnectionRepository
import de.priviza.app.satellite.telephony.system.TelecomManagerCommands

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every dependency is resolved lazily through Koin on first access. The fields marked internal can
 * be reached from the same module, not just from this class.
 */
class FirebaseFCMService : FirebaseMessagingService(), KoinComponent {

    private val telecomManagerCommands: TelecomManagerCommands by inject()
    internal val notifier: Notifier by inject()
    private val masterSipIdPreferencesDataSource:
        MasterSipIdPreferencesDataSource by inject()

    internal val connectionRepository: ConnectionRepository by inject()
    internal val callNotificationService: CallNotificationService by inject()
    internal val callStateRepository: CallStateRepository by inject()
    /**
     * Work launched on this scope is not bound to the onMessageReceived call, which returns as
     * soon as the coroutine is started.
     */
    private val applicationScope: CoroutineScope by inject()
    private val legacyCallingService: LegacyCallingService by inject()
    private val telephonyFeatureRepository: TelephonyFeatureRepository by inject()
    private val buildInformationProvider: BuildInformationProvider by inject()
    private val userAccountInformationDataSource: UserAccountInformationDataSource by inject()
    private val callerIdFormatter: CallerIdFormatter by inject()
    private val registerPushTokenUseCase: RegisterPushTokenUseCase by inject()
    private val logger: Logger by inject()
    private val tracking: TrackingService by inject()
    private val defaultReachabilityRepository by inject<DefaultReachabilityRepository>()
    private val loginNecessaryNotificationManager: LoginNecessaryNotificationManager by inject()
    internal val journal: Journal by inject()
    private val ringtonePreferencesDataSource: RingtonePreferencesDataSource by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Each message gets its own coroutine, and nothing here orders the processing of two
        // messages relative to each other.
        applicationScope.launch {
            logger.i("Received new push message.")

            // A message without a data payload carries nothing this handler can use, so it is
            // logged and dropped.
            if (remoteMessage.data.isEmpty()) {
                logger.i("Received an empty message.")
                return@launch
            }

            val notificationTypeFromPush = remoteMessage.data["type"]

            if (notificationTypeFromPush == null) {
                logger.e("Received message with empty type")
                return@launch
            }

            // Any exception from parsing the type counts as an unknown type, so the message is
            // logged with the raw value and dropped instead of crashing the coroutine.
            val notificationType = try {
                NotificationType.fromValue(notificationTypeFromPush)
            } catch (e: Exception) {
                logger.e(e, "Received message with invalid type: ${remoteMessage.data["type"].toString()}")
                return@launch
            }

            logger.i("Push message has type $notificationType")

            // The journal write runs as a child coroutine concurrently with the rest of the
            // handling. Returning early from the parent block does not cancel it, so every message
            // with a valid type is journaled even when later checks reject it.
            launch {
                writePushMessageReceived(this@FirebaseFCMService, remoteMessage)
            }

            // "anumber" takes precedence over "number". When both are missing, callerId below
            // becomes null.
            val remoteNumber = remoteMessage.data["anumber"] ?: remoteMessage.data["number"]
            val pushMessageUserId = remoteMessage.data["userId"]
            // A missing recipient becomes an empty string, because the addIncomingCall calls below
            // receive it as recipientName.
            val legNumber = remoteMessage.data["recipient"] ?: ""
            val callRecipientType = remoteMessage.data["recipientType"]
            val displayName = remoteMessage.data["displayName"]
            // toBoolean gives true only for the text "true" (any case), so a missing or other
            // value means not muted. The same flag is also passed as ringtoneMuted for incoming
            // calls.
            val isMissedCallMuted = remoteMessage.data["isRingtoneMuted"]?.toBoolean() ?: false
            val campaignId = remoteMessage.data["campaignId"]
            val callIdValue = remoteMessage.data["callId"]
            val callId = callIdValue?.let { CallId(it) }

            // This check comes before the user-id comparison so that a logged-out user is prompted
            // to log in instead of the incoming call being dropped silently. Other message types
            // carry on to the user-id check.
            val isLoginValid = isLoginValid()
            if (!isLoginValid && notificationType == NotificationType.IncomingCall) {
                logger.w("received incoming call push but user is not logged in")
                loginNecessaryNotificationManager.showLoginNecessaryNotification()
                return@launch
            }

            // The payload's userId must equal the id of the stored master SIP id; otherwise the
            // message is dropped without tracking.
            val isCurrentUser = isCurrentUser(pushMessageUserId)
            if (!isCurrentUser) {
                return@launch
            }

            // Tracking happens only after both gates, so rejected pushes are not counted.
            tracking.trackDidReceivePush(notificationType.name, campaignId)

            // If the formatter cannot produce an E.164 form and returns null, the raw payload
            // string is used as the caller id.
            val callerId = remoteNumber?.let {
                val callerId = callerIdFormatter.formatToE164(it)
                CallerId.of(callerId?.value ?: it)
            }
            when (notificationType) {
                NotificationType.MissedCall -> {
                    if (callerId == null) {
                        logger.w("Could not create missed call notification, because callerId is empty.")
                        return@launch
                    }
                    // Launched on the application scope rather than as a child, so the outer
                    // coroutine does not wait for the notification to be built.
                    applicationScope.launch {
                        notifyMissedCall(this@FirebaseFCMService, callerId, isMissedCallMuted)
                    }
                }

                NotificationType.IncomingCall -> {
                    if (callerId == null) {
                        logger.e("Received incoming call without phone number. Exiting.")
                        return@launch
                    }

                    // The state is read once as a snapshot. Any state other than NoCall, including
                    // ringing or an active call, makes the new call be ignored.
                    val callState = callStateRepository.callState.value
                    if (callState !is CallState.NoCall) {
                        logger.i("Receiving call while another call is still active. Ignoring new incoming call.")
                        return@launch
                    }

                    // The parsed type is used only on the legacy path; the telecom path gets the
                    // raw string.
                    val recipientType = RecipientType.fromString(callRecipientType)
                    val ringTone = remoteMessage.data["ringtone"]

                    val soundToPlay = ringTone?.let { RingTone.mapStringTo(it) }

                    // first() suspends until the account-origin flow emits, so the ringtone
                    // decision waits on it.
                    val accountOrigin = userAccountInformationDataSource.accountOrigin.first()
                    // Accounts that are not priviza accounts take the ringtone from the
                    // reachability repository. priviza accounts use the selected ringtone
                    // preference, which may be unset.
                    val ringtone: RingTone? =
                        if (accountOrigin != AccountOrigin.PRIVIZA_ACCOUNT) {
                            defaultReachabilityRepository.getRingtone()
                        } else {
                            ringtonePreferencesDataSource
                                .selectedRingtone
                                .first()
                                ?.toRingtone()
                        }

                    // The payload ringtone wins, then the account-based choice, then the system
                    // default. For example, with no "ringtone" key and a PRIVIZA account without a
                    // selected ringtone, both earlier values are null and SYSTEM_DEFAULT is used.
                    val currentlyUsedTone = soundToPlay ?: ringtone ?: RingTone.SYSTEM_DEFAULT

                    // Both branches pass the same caller, call id, ringtone and mute flag. They
                    // differ only in where the call is registered and in the recipient type's
                    // form.
                    if (telephonyFeatureRepository.deviceSupportsConnectionService()) {
                        logger.i("Add incoming call using telecom manager.")
                        telecomManagerCommands.addIncomingCall(
                            callerId = callerId,
                            callId = callId,
                            ringtone = currentlyUsedTone,
                            ringtoneMuted = isMissedCallMuted,
                            recipientType = callRecipientType,
                            recipientName = legNumber,
                            callerDisplayName = displayName,
                        )
                    } else {
                        logger.i("Add incoming call using legacy calling service.")
                        legacyCallingService.addIncomingCall(
                            callerId = callerId,
                            callId = callId,
                            ringtone = currentlyUsedTone,
                            ringtoneMuted = isMissedCallMuted,
                            recipientType = recipientType,
                            recipientName = legNumber,
                            callerDisplayName = displayName,
                        )
                    }
                }

                NotificationType.IncomingCallTerminated -> {
                    // Only a call that is still ringing can be cancelled by this message; any
                    // other state means it arrived late or refers to no call here.
                    val callState = callStateRepository.callState.value

                    if (callState !is CallState.IncomingRinging) {
                        logger.i("Received incoming call terminated message but state is not ringing. Ignoring message.")
                        return@launch
                    }

                    // Below API level 26 the legacy calling service owns the ringing call, so it
                    // is cancelled there directly without the connection check.
                    if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) {
                        legacyCallingService.cancelIncomingCall()
                    } else {
                        // Ignore the message while the line has an active connection.
                        if (connectionRepository.hasActiveConnection()) {
                            logger.i("Received incoming call terminated message but there is an ongoing active call. Ignoring message.")
                            return@launch
                        }

                        // Cancellation runs in a separate coroutine on the application scope, not
                        // as a child of this handler.
                        applicationScope.launch {
                            cancelIncomingCall(this@FirebaseFCMService)
                        }
                    }
                }

                NotificationType.NewEvent -> {
                    // Title and body are both required; if either key is missing, the message is
                    // dropped without logging.
                    val title = remoteMessage.data["title"] ?: return@launch
                    val body = remoteMessage.data["body"] ?: return@launch

                    notifier.createNewEventNotification(title, body, campaignId)
                }

                NotificationType.NewInfo -> {
                    val title = remoteMessage.data["title"] ?: return@launch
                    val body = remoteMessage.data["body"] ?: return@launch

                    notifier.createNewInfoNotification(title, body, campaignId)
                }

                NotificationType.Marketing -> {
                    val title = remoteMessage.data["title"] ?: return@launch
                    val body = remoteMessage.data["body"] ?: return@launch
                    // A marketing notification is only shown when the payload also carries a
                    // "route", parsed into the Uri passed to the notifier.
                    remoteMessage.data["route"]?.let { route ->
                        Uri.parse(route)?.let { uri ->
                            notifier.createNewMarketingNotification(title, body, campaignId, uri)
                        }
                    }
                }
            }
        }
    }

    /**
     * The token argument is not passed on; registration goes through the use case, which takes no
     * arguments here.
     */
    override fun onNewToken(token: String) {
        logger.i("onNewToken: New push token for firebase")

        applicationScope.launch {
            // The stored master SIP id stands in for being logged in, the same test isLoginValid
            // uses. Without it, the token is not registered.
            val masterSipId = masterSipIdPreferencesDataSource.masterSipId.first()

            if (masterSipId != null) {
                logger.i("onNewToken: Registering new push token.")
                registerPushTokenUseCase.register()
            } else {
                logger.i("User is not logged in. Not registering push token.")
            }
        }
    }

    /**
     * Compares the payload's userId with the id of the stored master SIP id and logs a warning on
     * a mismatch. first() suspends until the preference flow emits.
     */
    private suspend fun isCurrentUser(userId: String?): Boolean =
        masterSipIdPreferencesDataSource.masterSipId.first()?.id.let { masterSipId ->
            (userId == masterSipId).also {
                if (!it) {
                    logger.w("received push for $userId that should not meant for the currently logged in user ($masterSipId)")
                }
            }
        }

    /**
     * Login counts as valid exactly when a master SIP id is stored; the id's contents are not
     * checked.
     */
    private suspend fun isLoginValid(): Boolean =
        masterSipIdPreferencesDataSource.masterSipId.first() != null
}
