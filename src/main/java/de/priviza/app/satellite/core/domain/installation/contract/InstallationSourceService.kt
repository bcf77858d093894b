/*
 * Exposes a single InstallationSource value for callers to read.
 */
package de.priviza.app.satellite.core.domain.installation.contract

import de.priviza.app.satellite.core.domain.installation.model.InstallationSource

interface InstallationSourceService {

    val source: InstallationSource

}
