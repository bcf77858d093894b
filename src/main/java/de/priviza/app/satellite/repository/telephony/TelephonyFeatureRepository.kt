/*
 * Decides whether the Android Telecom connection-service path may be used. It checks, in order,
 * the OS level, the telecom system feature, a user toggle that forces legacy telephony and a
 * remote-config device blocklist. The first failing check returns false. useLegacyCallHandling is
 * simply the negation of that result.
 */
package de.priviza.app.satellite.repository.telephony

import android.content.pm.PackageManager
import android.os.Build
import de.priviza.app.satellite.core.common.BuildInformationProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource

class TelephonyFeatureRepository(
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val buildInformationProvider: BuildInformationProvider,
    private val packageManager: PackageManager,
    private val logger: Logger,
    private val featureToggleDataSource: FeatureToggleDataSource,
) {
    fun deviceSupportsConnectionService(): Boolean {
        if (buildInformationProvider.sdkInt < Build.VERSION_CODES.O) {
            logger.i("Android Telecom API not supported, as device os version < O")
            return false
        }

        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELECOM)) {
            logger.i("Android Telecom API not supported, as device is missing system feature")
            return false
        }

        if (featureToggleDataSource.hasAndroidLegacyTelephony.value) {
            logger.i("Feature Toggle to force Android legacy telephony is enabled for this user. Telecom API not used.")
            return false
        }

        val currentDeviceModel = Build.MODEL.lowercase()
        logger.i("Device model is '$currentDeviceModel'")
        // The remote value is a comma-separated list. Both the list and the model are lowercased,
        // so matching ignores case. Blank pieces from extra commas or spaces are dropped. Example:
        // " Pixel 7, SM-A5* ," yields {"pixel 7", "sm-a5*"}.
        val blocklistEntries =
            remoteConfigDataSource
                .androidConnectionServiceDeviceBlocklist
                .lowercase()
                .split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .toSet()

        // Entries ending in '*' match every model that contains the part before the '*'
        val equallyMatchingEntries = blocklistEntries.filter { !it.endsWith("*") }
        // Example: "sm-a5*" becomes "sm-a5", which then blocks a model such as "sm-a536b".
        val wildcardEntries = blocklistEntries.filter { it.endsWith("*") }.map { it.substring(0, it.length - 1) }

        // An exact entry must equal the whole lowercased model, so "pixel 7" does not block "pixel
        // 7 pro".
        if (equallyMatchingEntries.contains(currentDeviceModel)) {
            logger.i("Blocklist contains current device. Android Telecom API will not be used.")
            return false
        }

        if (wildcardEntries.isNotEmpty()) {
            for (wildcard in wildcardEntries) {
                if (currentDeviceModel.contains(wildcard)) {
                    logger.i("Blocklist contains a wildcard which matches current device. Android Telecom API will not be used.")
                    return false
                }
            }
        }

        logger.i("Android Telecom API is supported on this device.")
        return true
    }

    fun useLegacyCallHandling(): Boolean {
        // Nothing is cached, so every call reruns all checks and rereads the remote config and the
        // toggle.
        return !deviceSupportsConnectionService()
    }
}
