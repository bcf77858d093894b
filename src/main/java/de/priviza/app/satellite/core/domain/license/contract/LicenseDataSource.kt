package de.priviza.app.satellite.core.domain.license.contract

import de.priviza.app.satellite.core.domain.license.model.License
import kotlinx.coroutines.flow.StateFlow

interface LicenseDataSource {

    /**
     * The open-source licenses of the libraries the app ships with.
     */
    val licenses: StateFlow<List<License>>

}
