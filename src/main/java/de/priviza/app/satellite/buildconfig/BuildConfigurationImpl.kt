package de.priviza.app.satellite.buildconfig

import android.os.Build
import de.priviza.app.satellite.App
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.BuildConfig
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildConfiguration
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildVariant

/**
 * Values of this build from BuildConfig and of the device from Build. Only DEV release types count
 * as a debug variant.
 */
class BuildConfigurationImpl : BuildConfiguration {
    override val bundleIdentifier: String = BuildConfig.APPLICATION_ID
    override val variant: BuildVariant =
        if (App.releaseType() == AppEnvironment.ReleaseType.DEV) BuildVariant.DEBUG else BuildVariant.RELEASE
    override val appVersion: String = BuildConfig.VERSION_NAME
    override val versionCode: Int = BuildConfig.VERSION_CODE
    override val deviceModel: String = Build.MODEL
    override val systemVersion: String = Build.VERSION.RELEASE
}
