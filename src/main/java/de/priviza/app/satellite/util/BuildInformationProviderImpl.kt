/*
 * Exposes the device's platform API level through the BuildInformationProvider interface. The
 * getter reads it again on each access.
 */
package de.priviza.app.satellite.util

import android.os.Build
import de.priviza.app.satellite.core.common.BuildInformationProvider

class BuildInformationProviderImpl : BuildInformationProvider {
    override val sdkInt: Int get() = Build.VERSION.SDK_INT
}
