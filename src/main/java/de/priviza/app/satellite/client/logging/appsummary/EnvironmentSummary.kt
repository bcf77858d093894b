/*
 * Builds the Environment section of the app summary from build constants, the device, the default
 * locale and whether the device supports a connection service.
 */
package de.priviza.app.satellite.client.logging.appsummary

import android.content.Context
import android.os.Build
import de.priviza.app.satellite.BuildConfig
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import java.util.Locale

class EnvironmentSummary(
    private val context: Context,
    private val telephonyFeatureRepository: TelephonyFeatureRepository,
) : AppSummarySection {
    override val title: String = "Environment"

    /**
     * This is a getter, so each read builds a fresh map with the current locale; App-Version shows
     * the name, then the code in parentheses.
     */
    override val values: Map<String, String>
        get() = mapOf(
            "App-Version" to "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})",
            "Package" to context.packageName,
            "Android-Version" to "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            "Device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "Locale" to Locale.getDefault().toLanguageTag(),
            "Connection-Service" to telephonyFeatureRepository.deviceSupportsConnectionService().toString(),
        )
}
