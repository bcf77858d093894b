/*
 * Exposes build and device facts: app identity, version, build variant, device model and system
 * version.
 */
package de.priviza.app.satellite.core.domain.buildconfig.contract

interface BuildConfiguration {
    val bundleIdentifier: String
    val variant: BuildVariant
    val appVersion: String
    val versionCode: Int
    val deviceModel: String
    val systemVersion: String
}
