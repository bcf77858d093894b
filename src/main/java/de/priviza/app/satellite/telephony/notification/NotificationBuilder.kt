/*
 * Builds the Android notifications for telephony: the ongoing-call notification, the incoming-call
 * notification, and two error notices for a required login and for missing telephony permissions.
 * For ongoing calls, getCallServiceNotification uses a CallStyle notification on Android 12 and
 * later when the type is InCall, and a plain notification otherwise. For incoming calls, the
 * channel is chosen from the ringtone and mute flag, and flags are added to the built
 * notification. The only state is the Context, so each call builds an independent Notification.
 */
package de.priviza.app.satellite.telephony.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import pelveza.setTimeoutAfter
import pelveza.vibratePattern
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import de.priviza.app.satellite.R
import de.priviza.app.satellite.repository.RingTone
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class NotificationBuilder(private val context: Context) {
    companion object NotificationIds

    /**
     * Picks the builder by platform and type. On API 31 with InCall it uses the CallStyle variant,
     * and a null hangUpIntent throws IllegalArgumentException. On API 30, or with any other type,
     * it uses the plain variant, even for InCall.
     */
    fun getCallServiceNotification(
        title: String,
        currentCallState: String,
        type: BackgroundNotificationType,
        contactImageUri: String?,
        pendingIntent: PendingIntent,
        hangUpIntent: PendingIntent?
    ): Notification {
        // The SDK check must come first, because getInCallNotification is annotated
        // RequiresApi(S).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type is BackgroundNotificationType.InCall) {
            val nonNullHangUpIntent = hangUpIntent
                ?: throw IllegalArgumentException("hangUpIntent must not be null for InCall Notification type.")
            return getInCallNotification(title, currentCallState, contactImageUri, pendingIntent, nonNullHangUpIntent)
        }
        return getCallServiceActiveNotification(title, currentCallState, contactImageUri, pendingIntent, hangUpIntent)
    }

    /**
     * Plain ongoing-call notification at minimum priority. The large icon is a bitmap loaded from
     * the contact URI, and it is null if loading fails.
     */
    private fun getCallServiceActiveNotification(
        title: String,
        currentCallState: String,
        contactImageUri: String?,
        pendingIntent: PendingIntent,
        hangUpIntent: PendingIntent?
    ): Notification {
        // Uses the same channel id as the CallStyle variant, so either form of the ongoing call
        // lands in one channel.
        val builder = NotificationCompat.Builder(context, "satellite_ongoing_call")
            .setSmallIcon(R.drawable.ic_notification_satellite)
            .setLargeIcon(getBitmapForPath(contactImageUri))
            .setContentTitle(title)
            .setContentText(currentCallState)
            .setContentIntent(pendingIntent)
            .setColor(context.getColor(R.color.primary))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setShowWhen(false)
            .setAutoCancel(false)
        // With no hang-up intent, the notification has no action button and tapping only fires
        // pendingIntent.
        if (hangUpIntent != null) {
            builder.addAction(
                R.drawable.ic_call_decline,
                context.getString(R.string.notification_ongoing_call_hangup_action),
                hangUpIntent
            )
        }
        return builder.build()
    }

    /**
     * CallStyle.forOngoingCall needs a non-null hang-up intent, which is why this parameter is not
     * nullable.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun getInCallNotification(
        title: String,
        currentCallState: String,
        contactImageUri: String?,
        pendingIntent: PendingIntent,
        hangUpIntent: PendingIntent
    ): Notification {
        // The delete intent is the hang-up intent, so dismissing this notification sends the same
        // PendingIntent as the hang-up button.
        val builder = NotificationCompat.Builder(context, "satellite_ongoing_call")
            .setColor(context.getColor(R.color.primary))
            .setSmallIcon(R.drawable.ic_notification_satellite)
            .setContentTitle(title)
            .setContentText(currentCallState)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(hangUpIntent)
            .setGroup("CALL_SERVICE_GROUP")
            .setShowWhen(false)
            .setAutoCancel(false)
        // The Person's name is the title. The contact image is passed as a content URI rather than
        // decoded here, so a bad URI does not fail at this point.
        val caller = Person.Builder()
            .setName(title)
        if (contactImageUri != null) {
            caller.setIcon(IconCompat.createWithContentUri(contactImageUri))
        }
        return builder
            .setStyle(NotificationCompat.CallStyle.forOngoingCall(caller.build(), hangUpIntent))
            .build()
    }

    /**
     * Builds a heads-up-capable incoming call notification with accept and decline buttons.
     */
    fun getIncomingCallNotification(
        title: String,
        contactImageUri: String?,
        acceptIntent: PendingIntent,
        declineIntent: PendingIntent,
        fullScreenIntent: PendingIntent,
        enableHeadsUp: Boolean,
        ringtone: RingTone,
        ringtoneMuted: Boolean
    ): Notification {
        val notificationPriority = getNotificationPriority(enableHeadsUp)
        val notification = buildIncomingCallNotification(
            title,
            contactImageUri,
            getIncomingCallNotificationChannel(ringtone, ringtoneMuted),
            declineIntent,
            fullScreenIntent,
            notificationPriority,
            enableHeadsUp,
            ringtone,
            acceptIntent
        )
        // Flags are ORed onto the built notification so that builder-set flags are kept.
        // ONGOING_EVENT keeps the user from swiping it away, and INSISTENT repeats the sound until
        // it is cancelled or the shade is opened.
        notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_INSISTENT
        return notification
    }

    /**
     * Heads-up needs high priority, while low priority keeps the call out of a pop-up.
     */
    private fun getNotificationPriority(enableHeadsUp: Boolean) =
        if (enableHeadsUp) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_LOW

    /**
     * On Android 8 and later the sound belongs to the channel, so each ringtone gets its own
     * channel id. A ringtone named X gives "satellite_incoming_call_v2-X", and when muted the
     * ringtone is ignored.
     */
    private fun getIncomingCallNotificationChannel(ringtone: RingTone, ringtoneMuted: Boolean) =
        if (ringtoneMuted) "satellite_incoming_call_no_sound"
        else "satellite_incoming_call_v2-${ringtone.name}"

    private fun buildIncomingCallNotification(
        title: String,
        contactImageUri: String?,
        channel: String,
        declineIntent: PendingIntent,
        fullScreenIntent: PendingIntent,
        notificationPriority: Int,
        enableHeadsUp: Boolean,
        ringtone: RingTone,
        acceptIntent: PendingIntent
    ): Notification {
        // The full-screen intent is marked high priority only when heads-up is enabled. setSound
        // here only matters where channels do not control sound.
        val builder = NotificationCompat.Builder(context, channel)
            .setColor(context.getColor(R.color.secondary))
            .setSmallIcon(R.drawable.ic_notification_satellite)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.notification_incoming_call_content))
            .setPriority(notificationPriority)
            .setFullScreenIntent(fullScreenIntent, enableHeadsUp)
            .setGroup("INCOMING_CALL_GROUP")
            .setShowWhen(false)
            .setTimeoutAfter(30.seconds)
            .setSound(RingTone.getSoundFileUriForNotification(ringtone, context.resources))
            .vibratePattern(arrayOf(Duration.ZERO, 1.seconds, 1.seconds))
        // Person icons only appear when a contact URI exists. forIncomingCall wires the decline
        // and accept intents to the style's two buttons.
        val caller = Person.Builder()
            .setName(title)
        if (contactImageUri != null) {
            caller.setIcon(IconCompat.createWithContentUri(contactImageUri))
        }
        return builder
            .setStyle(NotificationCompat.CallStyle.forIncomingCall(caller.build(), declineIntent, acceptIntent))
            .build()
    }

    /**
     * Returns null both for a null path and for any exception while loading, so an unreadable
     * image only drops the large icon.
     */
    private fun getBitmapForPath(path: String?): Bitmap? =
        if (path == null) {
            null
        } else {
            try {
                MediaStore.Images.Media.getBitmap(
                    context.contentResolver,
                    Uri.parse(path)
                )
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Shares the missed-call channel. Auto-cancel removes it once tapped, and BigTextStyle shows
     * the longer explanation when it is expanded.
     */
    fun getLoginNecessaryNotification(contentIntent: PendingIntent): Notification =
        NotificationCompat.Builder(context, "satellite_missed_call")
            .setColor(context.getColor(R.color.primary))
            .setSmallIcon(R.drawable.ic_notification_satellite)
            .setContentTitle(context.getString(R.string.notification_login_necessary_title))
            .setContentText(context.getString(R.string.notification_login_necessary_text))
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setGroup("LOGIN_NECESSARY_GROUP")
            .setAutoCancel(true)
            .setCategory(Notification.CATEGORY_ERROR)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    context.getString(
                        R.string.notification_login_necessary_big_text
                    )
                )
            )
            .build()

    /**
     * Unlike the login notice, auto-cancel is off, so tapping opens contentIntent but leaves the
     * notice visible.
     */
    fun getMissingPermissionNotification(contentIntent: PendingIntent): Notification =
        NotificationCompat.Builder(context, "satellite_missed_call")
            .setColor(context.getColor(R.color.primary))
            .setSmallIcon(R.drawable.ic_notification_satellite)
            .setContentTitle(context.getString(R.string.notification_telephony_permission_missing_title))
            .setContentText(context.getString(R.string.notification_telephony_permission_missing_text))
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setGroup("TELEPHONY_PERMISSIONS_MISSING_GROUP")
            .setAutoCancel(false)
            .setCategory(Notification.CATEGORY_ERROR)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    context.getString(
                        R.string.notification_telephony_permission_missing_big_text
                    )
                )
            )
            .build()
}
