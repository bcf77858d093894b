package de.priviza.app.satellite.core.domain.license.model

import kotlinx.serialization.Serializable

/**
 * One library of the open_source_licenses.json asset. [dependency] ("group:artifact:version")
 * identifies the entry.
 */
@Serializable
data class License(
    val project: String,
    val description: String? = null,
    val developers: List<String> = emptyList(),
    val url: String? = null,
    val year: String? = null,
    val licenses: List<LicenseType> = emptyList(),
    val dependency: String,
)
