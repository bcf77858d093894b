/*
 * Serializable body for the feedback POST that adds the device manufacturer, the model, a fixed OS
 * name and an empty image list to the caller's fields.
 */
package de.priviza.app.satellite.core.network.client.feedback.request

import android.os.Build
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackCreateRequest(
    val appVersion: String,
    val name: String,
    val email: String,
    val subject: String,
    val description: String,
    val product: String,
    val plan: String,
    val logfileUrl: String?,
    val isNeoPbx: Boolean
) {
    /**
     * These properties have initializers, so whether they appear in the JSON depends on the Json
     * instance's encodeDefaults setting.
     */
    val manufacturer: String = Build.MANUFACTURER
    val os: String = "Android"
    val device: String = Build.MODEL
    val imageUrls: List<String> = listOf()
}
