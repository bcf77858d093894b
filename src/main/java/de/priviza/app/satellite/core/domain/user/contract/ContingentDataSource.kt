/*
 * Declares a read-only source of two flows: the contingent for the current month and the
 * contingent settings.
 */
package de.priviza.app.satellite.core.domain.user.contract

import de.priviza.app.satellite.core.domain.user.model.Contingent
import de.priviza.app.satellite.core.domain.user.model.ContingentSettings
import kotlinx.coroutines.flow.Flow

interface ContingentDataSource {
    val contingentForCurrentMonth: Flow<Contingent>
    val contingentSettings: Flow<ContingentSettings>
}
