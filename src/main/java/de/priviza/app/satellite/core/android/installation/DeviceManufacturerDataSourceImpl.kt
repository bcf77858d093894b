/*
 * Supplies the device manufacturer from Build.MANUFACTURER, read again on each access through the
 * getter.
 */
package de.priviza.app.satellite.core.android.installation

import android.os.Build
import de.priviza.app.satellite.core.domain.installation.contract.DeviceManufacturerDataSource

class DeviceManufacturerDataSourceImpl : DeviceManufacturerDataSource {
    override val manufacturer: String
        get() = Build.MANUFACTURER
}
