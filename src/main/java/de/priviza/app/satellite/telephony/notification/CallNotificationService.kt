/*
 * Builds and posts the calling service's notifications: the persistent notification for the
 * current call state, the incoming-call notification with accept, reject and full-screen actions,
 * and a notice that a permission is missing. Headlines come from a fallback chain of contact name,
 * number and a localized unknown string, and ensureHeadlineNotBlank checks the result last. Before
 * an incoming call is posted, the incoming-call channel is recreated with the requested ringtone.
 * Posting is skipped when POST_NOTIFICATIONS is not granted, while
 * getCallServiceActiveNotification only returns the Notification for its caller to use.
 */
package de.priviza.app.satellite.telephony.notification

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.call.CallActivity
import de.priviza.app.satellite.ringing.RingingActivity
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.notification.NotificationChannelService
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.telephony.CallService
import de.priviza.app.satellite.telephony.RecipientType
import de.priviza.app.satellite.telephony.RecipientType.Companion.shouldDisplayRecipientName
import de.priviza.app.satellite.util.localFormattedNumber
import de.priviza.app.satellite.util.toPendingActivityIntent
import de.priviza.app.satellite.util.toPendingServiceIntent

class CallNotificationService(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder,
    private val contactRepository: ContactRepository,
    private val notificationChannelService: NotificationChannelService,
    private val logger: Logger
) {

    /**
     * Created on first use, so constructing the service does not touch the notification manager.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(context)
    }

    /**
     * Android fixes a channel's sound once the channel exists, so all incoming-call channels are
     * deleted and one is created again with the new sound.
     */
    private fun setRingtone(ringtone: RingTone) {
        notificationChannelService.deleteAllIncomingCallNotificationChannels()
        notificationChannelService.createIncomingCallChannel(ringingSound = ringtone)
    }

    /**
     * Uses id 1000, the same id showIncomingCallNotification posts under, so both must change
     * together.
     */
    fun dismissIncomingCallNotification() {
        notificationManager.cancel(1000)
    }

    /**
     * Returns the notification without posting it. Only types implementing HasCallerId supply a
     * caller, so Running always gets the unknown headline, and only phone numbers are looked up in
     * the contacts.
     */
    suspend fun getCallServiceActiveNotification(type: BackgroundNotificationType): Notification {
        val callerIdOrNull =
            (type as? BackgroundNotificationType.HasCallerId)?.callerId
        val contactOrNull = when (callerIdOrNull) {
            is CallerId.PhoneNumber -> contactRepository.getContactForCallerId(callerIdOrNull)
            CallerId.Anonymous -> null
            is CallerId.SenderId -> null
            null -> null
        }
        val numberOrNull = if (callerIdOrNull is CallerId.PhoneNumber) {
            callerIdOrNull
        } else {
            null
        }
        // For example, an unsaved phone number gives its locally formatted form, while an
        // anonymous caller or a sender id gives the unknown string.
        val headline = contactOrNull?.name
            ?: numberOrNull?.localFormattedNumber()?.value
            ?: context.getString(R.string.unknown)
        // The when covers every subtype without an else, so a new subtype will not compile until
        // its hang-up choice is made here.
        val hangUpAction = when (type) {
            is BackgroundNotificationType.InCall,
            is BackgroundNotificationType.InSetup ->
                CallService.Commands.hangUpCallLocalIntent(context)
                    .toPendingServiceIntent(context)

            is BackgroundNotificationType.Running,
            is BackgroundNotificationType.CallEnded,
            is BackgroundNotificationType.InHangup -> null
        }
        return notificationBuilder.getCallServiceNotification(
            title = ensureHeadlineNotBlank(headline),
            currentCallState = context.getString(type.content),
            type = type,
            contactImageUri = contactOrNull?.thumbnailUri,
            pendingIntent = CallActivity.getIntent(context)
                .toPendingActivityIntent(context),
            hangUpIntent = hangUpAction,
        )
    }

    suspend fun showIncomingCallNotification(
        callerId: CallerId,
        enableHeadsUp: Boolean,
        ringtone: RingTone,
        ringtoneMuted: Boolean,
        recipientType: RecipientType?,
        recipientName: String?,
        callerDisplayName: String?,
    ) {
        logger.i("Building incoming call notification for call with callerId: ${callerId.toAnonymousOrCensoredCallerIdString()}")
        val acceptCallAction = CallService.Commands.acceptIncomingCallIntent(context)
            .toPendingServiceIntent(context)
        val rejectCallAction = CallService.Commands.rejectIncomingCallIntent(context)
            .toPendingServiceIntent(context)
        // An immutable PendingIntent, so the system cannot change the ringing screen's intent when
        // it fires it.
        val fullScreenAction = PendingIntent.getActivity(
            context,
            0,
            RingingActivity.createIntent(context, true),
            PendingIntent.FLAG_IMMUTABLE
        )
        // Declared without a value and set once in every branch, so the compiler checks that each
        // caller kind decides the contact.
        val contactOrNull: GenericContact?
        val headline = when (callerId) {
            CallerId.Anonymous -> {
                contactOrNull = null
                context.getString(R.string.unknown)
            }

            is CallerId.PhoneNumber -> {
                contactOrNull = contactRepository.getContactForCallerId(callerId)
                // Fallback order: contact name, the display name passed in, the locally formatted
                // number, then the raw number value.
                contactOrNull?.name ?: callerDisplayName
                ?: callerId.localFormattedNumber()?.value ?: callerId.value
            }

            is CallerId.SenderId -> {
                contactOrNull = null
                callerId.toAnonymousOrCallerIdString()
            }
        }
        val thumbnailUri = contactOrNull?.thumbnailUri

        // When the recipient type asks for it, the headline gets a fixed prefix and the recipient
        // name in parentheses; otherwise it is used unchanged.
        val finalHeadline = ensureHeadlineNotBlank(headline).let { baseHeadline ->
            if (recipientType != null && recipientType.shouldDisplayRecipientName()) {
                "\uD83D\uDC65 $baseHeadline ($recipientName)"
            } else {
                baseHeadline
            }
        }

        // Runs before the permission check, so the channel is recreated even when nothing gets
        // posted.
        setRingtone(ringtone)

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(
                1000,
                notificationBuilder.getIncomingCallNotification(
                    title = finalHeadline,
                    contactImageUri = thumbnailUri,
                    acceptIntent = acceptCallAction,
                    declineIntent = rejectCallAction,
                    fullScreenIntent = fullScreenAction,
                    enableHeadsUp = enableHeadsUp,
                    ringtone = ringtone,
                    ringtoneMuted = ringtoneMuted,
                )
            )
        }
    }

    /**
     * Posted under its own id 1200, so it neither replaces nor is cancelled with the incoming-call
     * notification.
     */
    fun showPermissionMissingNotification() {
        logger.i("Building telephony permission missing notification")
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(
                1200,
                notificationBuilder.getMissingPermissionNotification(
                    contentIntent = MainActivity.getIntent(context).toPendingActivityIntent(
                        context
                    )
                )
            )
        }
    }

    /**
     * Null and empty turn into the unknown string; a headline of only spaces is kept as it is.
     */
    private fun ensureHeadlineNotBlank(headline: String?): String =
        if (headline.isNullOrEmpty()) {
            context.getString(R.string.unknown)
        } else {
            headline
        }
}
