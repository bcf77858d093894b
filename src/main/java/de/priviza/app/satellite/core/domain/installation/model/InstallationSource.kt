/*
 * Three installation source values, GOOGLE, HUAWEI and UNKNOWN, which InstallationSourceService
 * returns.
 */
package de.priviza.app.satellite.core.domain.installation.model

enum class InstallationSource {
    GOOGLE,
    HUAWEI,
    UNKNOWN
}
