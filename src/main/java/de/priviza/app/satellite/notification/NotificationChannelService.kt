/*
 * Sets up the app's Android notification channels once, when the service is constructed. The init
 * block first removes channel ids nothing here creates any more, then removes every
 * ringtone-specific incoming call channel, then creates the full set of channels that Notifier
 * posts to. Most channels are plain NotificationChannel objects, built only on API 26 and above
 * and passed through one helper that logs failures. The two incoming call channels are built with
 * NotificationChannelCompat builders. The incoming call channel id carries the ring tone name, so
 * a ringtone change means calling createIncomingCallChannel again with the new tone.
 */
package de.priviza.app.satellite.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.BuildInformationProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.RingTone

class NotificationChannelService(
    private val context: Context,
    private val defaultReachabilityRepository: DefaultReachabilityRepository,
    private val buildInformationProvider: BuildInformationProvider,
    private val logger: Logger
) {

    /**
     * This must stay above the init block, because property initializers and init blocks run in
     * source order. If it moved below, the lazy delegate would still be unset when init first
     * reads it.
     */
    private val notificationManager by lazy { NotificationManagerCompat.from(context) }

    init {
        // The deletion of all ringtone channels must run before createNotificationChannels, which
        // recreates only the channel for the current ring tone. In the reverse order the fresh
        // channel would be deleted again straight away.
        logger.d("Creating notification channels")
        /**
         * delete legacy notification channels
         */
        deleteLegacyCallNotificationChannels()

        /**
         * delete the incoming call channels of every ring tone, they are recreated below
         */
        deleteAllIncomingCallNotificationChannels()

        /**
         * create all Notification channels
         */
        createNotificationChannels()
    }

    /**
     * The ringtone loop calls this for every possible id, including ids that may never have been
     * created on this device.
     */
    private fun deleteChannel(channel: String) {
        logger.d("Deleting channel $channel")
        notificationManager.deleteNotificationChannel(channel)
    }

    /**
     * These two fixed ids are not created anywhere in this class, and the incoming call channels
     * use the CHANNEL_INCOMING_CALL_ID prefix instead. Unlike deleteChannel, these deletions are
     * not logged.
     */
    private fun deleteLegacyCallNotificationChannels() {
        notificationManager.deleteNotificationChannel("satellite_incoming_call")
        notificationManager.deleteNotificationChannel("satellite_incoming_low_prio_call")
    }

    private fun createMissedCallChannel() {
        // Channels exist only from API 26 (O), so on older versions this returns without effect,
        // as the other plain NotificationChannel creators do.
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        // With IMPORTANCE_DEFAULT, missed call notifications can make sound; the silent variant
        // below uses IMPORTANCE_LOW instead.
        val notificationChannel =
            NotificationChannel(
                CHANNEL_MISSED_CALL_ID,
                context.getString(R.string.notification_missed_call_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationChannel.description =
            context.getString(R.string.notification_missed_call_channel_description)
        createNotificationChannel(notificationChannel)
    }

    private fun createMissedCallSilentChannel() {
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        // Notifier picks this low-importance channel when the ringtone is muted, so the missed
        // call shows up without sound.
        val notificationChannel =
            NotificationChannel(
                CHANNEL_SILENT_MISSED_CALL_ID,
                context.getString(R.string.notification_silent_missed_call_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
        notificationChannel.description =
            context.getString(R.string.notification_silent_missed_call_channel_description)
        createNotificationChannel(notificationChannel)
    }

    private fun createActiveCallChannel() {
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        val channelName = context.getString(R.string.notification_ongoing_call_channel_name)
        val channelDescription =
            context.getString(R.string.notification_ongoing_call_channel_description)

        // Notifier.createCallNotification posts here. Lights, vibration and sound are all switched
        // off, so the ongoing call notification stays quiet despite its default importance.
        val channelNotificationManager =
            NotificationChannel(
                CHANNEL_ACTIVE_CALL_ID,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        channelNotificationManager.enableLights(false)
        channelNotificationManager.enableVibration(false)
        channelNotificationManager.setSound(null, null)
        channelNotificationManager.description = channelDescription

        createNotificationChannel(channelNotificationManager)
    }

    // Incoming call channel without sound
    private fun createIncomingCallLowPrioChannel() {
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        val channelName = context.getString(R.string.notification_incoming_call_low_prio_channel_name)
        val channelDescription = context.getString(R.string.notification_incoming_call_low_prio_channel_description)

        // IMPORTANCE_HIGH with a null sound gives vibration and lights but no ringtone. The
        // channel is created directly through notificationManager rather than the try/catch
        // helper, so an exception here propagates out of init.
        val channelNotification =
            NotificationChannelCompat.Builder(CHANNEL_INCOMING_CALL_LOW_PRIO_ID, NotificationManager.IMPORTANCE_HIGH)
                .setName(channelName)
                .setDescription(channelDescription)
                .setVibrationEnabled(true)
                .setLightsEnabled(true)
                .setSound(null, null)
                .build()

        notificationManager.createNotificationChannel(channelNotification)
    }

    /**
     * Deletes one channel per RingTone entry, building each id the same way as
     * createIncomingCallChannel, for example satellite_incoming_call_v2-SYSTEM_DEFAULT.
     */
    fun deleteAllIncomingCallNotificationChannels() {
        RingTone.entries.forEach {
            deleteChannel(CHANNEL_INCOMING_CALL_ID + "-" + it.name)
        }
    }

    /**
     * The default tone is the stored ring tone, or SYSTEM_DEFAULT when none is set. A channel's
     * sound is fixed once the channel exists, so each tone gets its own id; with SYSTEM_DEFAULT
     * the id is satellite_incoming_call_v2-SYSTEM_DEFAULT. There is no SDK check here; the compat
     * manager does not create channels below API 26.
     */
    fun createIncomingCallChannel(ringingSound: RingTone = defaultReachabilityRepository.ringTone.value ?: RingTone.SYSTEM_DEFAULT) {
        val channelId = CHANNEL_INCOMING_CALL_ID + "-" + ringingSound.name
        logger.d("Create incoming call notification channel with id $channelId")

        val channelName = context.getString(R.string.notification_incoming_call_channel_name)
        val channelDescription = context.getString(R.string.notification_incoming_call_channel_description)

        // Ringtone usage with sonification content plays the channel sound as a ringtone rather
        // than as a plain notification sound.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val channelNotification = NotificationChannelCompat
            .Builder(channelId, NotificationManager.IMPORTANCE_HIGH)
            .setName(channelName)
            .setDescription(channelDescription)
            .setVibrationEnabled(true)
            .setLightsEnabled(true)
            .setSound(RingTone.getSoundFileUriForNotification(ringingSound, context.resources), audioAttributes)
            .build()

        notificationManager.createNotificationChannel(channelNotification)
    }

    /**
     * Notifier posts info messages and the silent ongoing sync notification to this
     * default-importance channel.
     */
    private fun createInfoChannel() {
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        val notificationChannel =
            NotificationChannel(
                CHANNEL_INFO_ID,
                context.getString(R.string.notification_info_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationChannel.description =
            context.getString(R.string.notification_info_channel_description)
        createNotificationChannel(notificationChannel)
    }

    /**
     * Low importance keeps marketing messages from making sound.
     */
    private fun createMarketingChannel() {
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        val notificationChannel =
            NotificationChannel(
                CHANNEL_MARKETING_ID,
                context.getString(R.string.notification_marketing_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
        notificationChannel.description =
            context.getString(R.string.notification_marketing_channel_description)
        createNotificationChannel(notificationChannel)
    }

    /**
     * Recreating a channel that already exists only updates its name and description, so running
     * this on every construction leaves the user's channel settings as they are.
     */
    private fun createNotificationChannels() {
        logger.d("Create notification channels")
        createActiveCallChannel()
        createIncomingCallChannel()
        createMissedCallChannel()
        createMissedCallSilentChannel()
        createVoicemailMediaChannel()
        createIncomingCallLowPrioChannel()
        createInfoChannel()
        createMarketingChannel()
    }

    // Voice mailbox only supported for android versions over 8.0
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createVoicemailMediaChannel() {
        // The version check repeats here because RequiresApi is only a lint annotation, and the
        // caller does not check the version itself.
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        val channelName = context.getString(R.string.voicemail_notification_channel_name)
        val channelDescription = context.getString(R.string.voicemail_notification_channel_description)

        val channelNotificationManager =
            NotificationChannel(
                CHANNEL_VOICEMAIL_MEDIA_ID,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
        channelNotificationManager.description = channelDescription
        // Voicemail media notifications neither vibrate nor, given IMPORTANCE_LOW, make sound.
        channelNotificationManager.enableVibration(false)

        createNotificationChannel(channelNotificationManager)
    }

    /**
     * Cancels a posted notification by id through the compat manager; Notifier uses this to remove
     * the voicemail notification.
     */
    fun cancel(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(notificationChannel: NotificationChannel) {
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) return

        // Any exception is logged and swallowed, so one failing channel does not stop init from
        // creating the rest.
        try {
            notificationManager.createNotificationChannel(notificationChannel)
        } catch (e: Exception) {
            logger.e(e, "Could not create notification channel $notificationChannel")
        }
    }

    /**
     * These are the channel ids Notifier posts to. Changing a value creates a new channel and
     * leaves the old one on the device unless it is deleted, as the legacy deletion above does.
     */
    companion object {
        const val CHANNEL_ACTIVE_CALL_ID = "satellite_ongoing_call"
        const val CHANNEL_MISSED_CALL_ID = "satellite_missed_call"
        const val CHANNEL_INCOMING_CALL_ID = "satellite_incoming_call_v2"
        const val CHANNEL_SILENT_MISSED_CALL_ID = "satellite_silent_missed_call"
        const val CHANNEL_INFO_ID = "satellite_info"
        const val CHANNEL_MARKETING_ID = "satellite_marketing"
        const val CHANNEL_VOICEMAIL_MEDIA_ID = "voicemail-media-notification"

        private const val CHANNEL_INCOMING_CALL_LOW_PRIO_ID = "satellite_incoming_call_no_sound"
    }
}
