// Stand-in for the app's backend: where each of its services answers. The Remote Config services
// keep the path of their default URL, the fixed addresses of the code keep theirs, so the app
// reaches the same route whether a base URL comes from Remote Config or from the host rewrite.
package backend

import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigKeys
import java.net.URI

internal object Paths {

    private fun of(key: RemoteConfigKeys): String = URI(key.defaultValue).path.orEmpty().trimEnd('/')

    val emailStatus = of(RemoteConfigKeys.API_EMAIL_ALREADY_TAKEN_URL)
    val firebaseToken = of(RemoteConfigKeys.API_FIREBASE_TOKEN_URL)
    val freezeNumber = of(RemoteConfigKeys.API_FREEZE_NUMBER_URL)
    val accountCreation = of(RemoteConfigKeys.API_ACCOUNT_CREATION_URL)
    val changeAddress = of(RemoteConfigKeys.API_CHANGE_ADDRESS_URL)
    val verification = of(RemoteConfigKeys.API_VERIFICATION_URL_V2)
    val voicemailFile = of(RemoteConfigKeys.API_CHANNEL_VOICEMAIL_FILE_URL)
    val channelCall = of(RemoteConfigKeys.API_CHANNEL_CALL_URL)
    val channelLeave = of(RemoteConfigKeys.API_CHANNEL_LEAVE_URL)
    val announcements = of(RemoteConfigKeys.API_CHANNEL_ANNOUNCEMENTS_URL)
    val organisationService = of(RemoteConfigKeys.ORGANISATION_SERVICE_BASE_URL)
    const val tracking = "/tracking"

    /** Paths the client code writes itself (absolute Retrofit paths and fixed base URLs). */
    const val streets = "/v1/mobile/registration/streets"
    const val pushRegistration = "/v2/registrations/voip"
    const val oauthToken = "/auth/realms/mobile-apps/protocol/openid-connect/token"
    const val partnerToken = "/auth/realms/third-party/protocol/openid-connect/token"
    const val partnerDevices = "/satellite-telephony/api/v1/app/devices"
    const val partnerVoicemail = "/v3/channel-files/recording/voicemail"
    const val appDevices = "/v3/devices/app"
    const val feedback = "/feedback"
    const val functions = "/functions"

    /** This server's own: the voicemail audio that the voicemail URL answer points at. */
    const val voicemailAudio = "/voicemail-files"

    /** Remote Config key (lowercase, as the app reads it) -> URL on this server. */
    fun remoteConfigUrls(baseUrl: String): Map<String, String> =
        RemoteConfigKeys.entries
            .filter { it.name.startsWith("API_") || it == RemoteConfigKeys.ORGANISATION_SERVICE_BASE_URL }
            .associate { key ->
                key.name.lowercase() to baseUrl + if (key == RemoteConfigKeys.API_TRACKING_URL) tracking else of(key)
            }
}
