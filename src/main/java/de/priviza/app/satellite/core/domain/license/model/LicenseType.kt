package de.priviza.app.satellite.core.domain.license.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A license by its name and the address of its text.
 */
@Serializable
data class LicenseType(
    val license: String,
    @SerialName("license_url")
    val licenseUrl: String,
)
