/*
 * Bundles a push token with app build, device, system version and locale details, as
 * RegisterPushTokenUseCase builds it for registration.
 */
package de.priviza.app.satellite.core.domain.push.model

import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildVariant
import java.util.Locale

data class PushTokenWithMetadata(
    val token: String,
    val bundleIdentifier: String,
    val versionCode: Int,
    val deviceModel: String,
    val systemVersion: String,
    val buildConfiguration: BuildVariant,
    val locale: Locale,
)
