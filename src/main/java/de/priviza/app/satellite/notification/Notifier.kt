/*
 * Builds and posts the app's notifications: missed calls, event, info and marketing messages, and
 * the ongoing notifications that a call service and a sync worker show in the foreground. Each
 * builder targets a channel id owned by NotificationChannelService, which must have created those
 * channels already. Each also sets a content intent from getMainActivityPendingIntent that opens
 * MainActivity with extras saying why the app was opened. Notification ids come from
 * generateRandomNotificationId, so posting again with the same input replaces the earlier
 * notification instead of stacking a new one. The contact lookup for missed calls is the only
 * suspending step.
 */
package de.priviza.app.satellite.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.app.NotificationCompat

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.client.firebase.NotificationType
import de.priviza.app.satellite.core.common.BuildInformationProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.notification.NotificationChannelService.Companion.CHANNEL_ACTIVE_CALL_ID
import de.priviza.app.satellite.notification.NotificationChannelService.Companion.CHANNEL_INFO_ID
import de.priviza.app.satellite.notification.NotificationChannelService.Companion.CHANNEL_MARKETING_ID
import de.priviza.app.satellite.notification.NotificationChannelService.Companion.CHANNEL_MISSED_CALL_ID
import de.priviza.app.satellite.notification.NotificationChannelService.Companion.CHANNEL_SILENT_MISSED_CALL_ID
import de.priviza.app.satellite.util.localFormattedNumber

import kotlin.math.abs

class Notifier(
    private val context: Context,
    private val contactRepository: ContactRepository,
    private val notificationChannelService: NotificationChannelService,
    private val logger: Logger,
    private val buildInformationProvider: BuildInformationProvider
) {
    /**
     * The framework manager is resolved on first use, and the !! throws if the system service is
     * unavailable. Cancelling, by contrast, goes through the compat manager in
     * NotificationChannelService.
     */
    private val notificationManager by lazy { context.getSystemService(NotificationManager::class.java)!! }

    /**
     * Turns a contact thumbnail URI into a bitmap for the large icon. A null URI, or any decoding
     * error, yields null, which leaves the notification without a large icon.
     */
    private fun getBitmapForPath(uri: String?): Bitmap? {
        if (uri == null) return null
        return try {
            // ImageDecoder exists from API 28 (P); older versions fall back to the deprecated
            // MediaStore call.
            if (buildInformationProvider.sdkInt >= Build.VERSION_CODES.P) {
                val source: ImageDecoder.Source = ImageDecoder.createSource(context.contentResolver, Uri.parse(uri))
                ImageDecoder.decodeBitmap(source)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.parse(uri))
            }
        } catch (e: Exception) {
            logger.w(e, "Unable to Load ContactImage")
            return null
        }
    }

    private fun getMainActivityPendingIntent(
        campaignId: String? = null,
        deeplinkToOpen: Uri? = null,
        notificationType: NotificationType? = null,
        callBackNumber: CallerId.PhoneNumber? = null
    ): PendingIntent {
        logger.d("create main activity pending event with campaignId: $campaignId, deeplink: $deeplinkToOpen")
        val intent = MainActivity
            .getIntent(
                context = context,
                phoneNumber = callBackNumber,
                campaignId = campaignId,
                deeplink = deeplinkToOpen,
                openAppByNotification = true,
                openAppByNotificationType = notificationType?.name
            )
        // A missed call's notification calls the number back (MainActivity reads this category),
        // through the alias that only this app can start.
        if (callBackNumber != null) intent.addCategory("START_CALLBACK_CATEGORY").setClassName(context, MainActivity.CALLBACK_ALIAS)
        // CLEAR_TOP together with SINGLE_TOP hands the intent to a MainActivity already at the top
        // of its task instead of starting a second copy, and closes any activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The request code is derived from the notification type, number, campaign and deeplink,
        // with FLAG_UPDATE_CURRENT. When a matching PendingIntent already exists, its extras are
        // replaced by the latest ones. FLAG_IMMUTABLE is required on Android 12 and later.
        return PendingIntent.getActivity(
            context,
            listOf(notificationType, callBackNumber, campaignId, deeplinkToOpen).hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Only a PhoneNumber caller gets a contact lookup and a callback intent; Anonymous and
     * SenderId callers get neither.
     */
    suspend fun createMissedCallNotification(callerId: CallerId, ringtoneMuted: Boolean) {
        val numberString = when (callerId) {
            is CallerId.Anonymous, is CallerId.SenderId -> null
            is CallerId.PhoneNumber -> callerId
        }
        val contact = numberString?.let { contactRepository.getContactForCallerId(it) }

        // A muted ringtone routes the notification to the low-importance silent channel, so it
        // arrives without sound.
        val channelName: String = if (ringtoneMuted) {
            logger.i("There is an active profile with ringtones muted -> notification is redirected to silent channel")
            CHANNEL_SILENT_MISSED_CALL_ID
        } else {
            logger.i("There is no active profile -> notification is displayed in regular channel")
            CHANNEL_MISSED_CALL_ID
        }

        // The title falls back in order: contact name, then the locally formatted number, then the
        // unknown string. For example, an anonymous caller has no number and no contact, so the
        // title is the unknown string.
        val callerName = contact?.name ?: numberString?.let { it.localFormattedNumber()?.value }
        ?: context.getString(R.string.unknown)

        val builder = NotificationCompat.Builder(context, channelName)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentText(context.getString(R.string.notification_missed_call_content))
            .setContentTitle(callerName)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(getMainActivityPendingIntent(notificationType = NotificationType.MissedCall, callBackNumber = numberString))
            .setColor(context.getColor(R.color.orangish))
            .setAutoCancel(true)
            .setLargeIcon(getBitmapForPath(contact?.thumbnailUri))

        // The id is 10 plus the absolute caller hash, so a hash of -5 gives 15. The same caller
        // always yields the same id, so a second missed call from them replaces the first
        // notification. abs(Int.MIN_VALUE) stays negative, and hashes above Int.MAX_VALUE - 10
        // wrap around, giving a negative id.
        val hopefullyUniqueId =
            callerId.hashCode().let { Companion.generateRandomNotificationId(it) }

        notificationManager.notify(hopefullyUniqueId, builder.build())
    }

    fun createNewEventNotification(title: String, body: String, campaignId: String?) {
        // Event messages share the missed call channel and, with auto cancel off, stay until the
        // user dismisses them.
        val builder = NotificationCompat.Builder(context, CHANNEL_MISSED_CALL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentText(body)
            .setContentTitle(title)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(
                getMainActivityPendingIntent(
                    campaignId = campaignId,
                    notificationType = NotificationType.NewEvent
                )
            )
            .setColor(context.getColor(R.color.orangish))
            .setAutoCancel(false)
        // The id is always 13 (10 + 3), so each new event notification replaces the previous one.
        notificationManager.notify(generateRandomNotificationId(3), builder.build())
    }

    fun createNewInfoNotification(title: String, body: String, campaignId: String?) {
        // Info messages stay after being tapped, because auto cancel is off.
        val builder = NotificationCompat.Builder(context, CHANNEL_INFO_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentText(body)
            .setContentTitle(title)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(
                getMainActivityPendingIntent(
                    campaignId = campaignId,
                    notificationType = NotificationType.NewInfo
                )
            )
            .setColor(context.getColor(R.color.orangish))
            .setAutoCancel(false)
        // The id is always 15 (10 + 5), so a new info notification replaces the last one. It
        // equals the id of a missed call whose caller hash is 5 or -5.
        notificationManager.notify(generateRandomNotificationId(5), builder.build())
    }

    fun createNewMarketingNotification(
        title: String,
        body: String,
        campaignId: String?,
        deeplinkToOpen: Uri
    ) {
        // Only marketing passes a deeplink, which also goes into the request code, so different
        // deeplinks get separate PendingIntents.
        val builder = NotificationCompat.Builder(context, CHANNEL_MARKETING_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentText(body)
            .setContentTitle(title)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(
                getMainActivityPendingIntent(
                    campaignId = campaignId,
                    deeplinkToOpen = deeplinkToOpen,
                    notificationType = NotificationType.Marketing
                )
            )
            .setColor(context.getColor(R.color.orangish))
            .setAutoCancel(true)
        // The id is always 16 (10 + 6), so each new marketing notification replaces the previous
        // one.
        notificationManager.notify(generateRandomNotificationId(6), builder.build())
    }

    /**
     * The ongoing notification the VoIP service shows in the foreground during a call. It opens
     * the app and cannot be swiped away.
     */
    fun createCallNotification(): Notification =
        NotificationCompat.Builder(context, CHANNEL_ACTIVE_CALL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(context.getString(R.string.notification_ongoing_call_title))
            .setContentIntent(getMainActivityPendingIntent())
            .setColor(context.getColor(R.color.orangish))
            .setOngoing(true)
            .build()

    /**
     * The ongoing notification a contact sync worker shows while it runs in the foreground. It is
     * silent and cannot be swiped away.
     */
    fun buildIntegrationSyncIsOngoingNotification(): Notification =
        NotificationCompat.Builder(context, CHANNEL_INFO_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(context.getString(R.string.notification_integration_sync_title))
            .setColor(context.getColor(R.color.orangish))
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setSilent(true)
            .build()

    /**
     * The voicemail notification is cancelled through the channel service's manager. Id 4 lies
     * below the range of 10 and up that generateRandomNotificationId yields when there is no
     * overflow, so those ids never reach it.
     */
    fun dismissVoicemailNotifications() {
        logger.d("Dismissing voicemail notification.")
        // id of the voicemail notification
        notificationChannelService.cancel(4)
    }

    companion object {
        /**
         * IntRange(10, 10) holds the single value 10, so the result is 10 + abs(id) with nothing
         * random in it: 3 gives 13 and -7 gives 17.
         */
        private fun generateRandomNotificationId(id: Int): Int {
            return IntRange(10, 10).toList().single() + abs(id)
        }
    }
}
