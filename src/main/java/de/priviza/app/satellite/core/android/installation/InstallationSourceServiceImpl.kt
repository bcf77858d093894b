/*
 * Classifies how the app was installed. It looks up the installer package for the build's bundle
 * identifier and maps that package to a known store. Each read of source repeats the lookup and
 * logs both the raw and the resolved values. Any exception is logged and yields UNKNOWN instead of
 * propagating.
 */
package de.priviza.app.satellite.core.android.installation

import android.content.Context
import android.os.Build
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildConfiguration
import de.priviza.app.satellite.core.domain.installation.contract.InstallationSourceService
import de.priviza.app.satellite.core.domain.installation.model.InstallationSource

class InstallationSourceServiceImpl(
    private val buildConfiguration: BuildConfiguration,
    private val context: Context,
    private val logger: Logger,
) : InstallationSourceService {

    @Suppress("DEPRECATION")
    private fun getInstallerPackageName(context: Context, packageName: String): String? {
        // Android 11 (API 30) and later use getInstallSourceInfo; older versions fall back to the
        // deprecated call, hence the suppression.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(packageName)
        }
    }

    override val source: InstallationSource
        get() = try {
            val bundleIdentifier = buildConfiguration.bundleIdentifier
            val installerPackageName = getInstallerPackageName(context, bundleIdentifier)
            logger.i("satellite was installed via package $installerPackageName")

            // Only the Play Store and Huawei AppGallery package names are recognised; a null or
            // any other installer name maps to UNKNOWN.
            val source = when (installerPackageName) {
                "com.android.vending" -> InstallationSource.GOOGLE
                "com.huawei.appmarket" -> InstallationSource.HUAWEI
                else -> InstallationSource.UNKNOWN
            }
            logger.i("Installer package name was resolved to: $source")
            source
        } catch (e: Exception) {
            logger.e(e, "Could not determine installer package name")
            InstallationSource.UNKNOWN
        }
}
