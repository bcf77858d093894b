/*
 * Exposes the signed-in user's contingent data from the realtime database as flows. Each property
 * asks the login use case for the current user and builds a database path under that user's node.
 * It then subscribes to that path. One default-constructed model is handed to both the mapping
 * step and the subscription.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.model.Contingent
import de.priviza.app.satellite.core.domain.user.model.ContingentSettings
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithNonNullDefault
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

public class SatelliteContingentDataSourceImpl(
    private val logger: Logger,
    private val database: DefaultDatabase,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) : ContingentDataSource {

    /**
     * The month is fixed when this is read, so a flow that stays collected across a month
     * boundary keeps reading the old month's node until it is requested again.
     */
    override val contingentForCurrentMonth: Flow<Contingent> get() {
        // Contingents are stored per calendar month in German local time
        val now = Clock.System.todayIn(TimeZone.of("Europe/Berlin"))

        // Month values run from 1 to 12 and are not zero-padded, so March gives the path segment
        // "3", not "03".
        val month = now.month.value
        val year = now.year

        // The same instance is the fallback for both the outer mapping and the inner subscription.
        val defaultValue = Contingent()

        return getLoginInformationUseCase.safeReference {
            database.instance.getReference("users/${it.userId.id}/contingents/$year/$month")
        }.flatMapWithDefault(defaultValue) {
            it.subscribeWithNonNullDefault(logger = logger, defaultValue = defaultValue)
        }
    }

    /**
     * This path has no date segment, so a long-lived collection keeps reading the right node.
     */
    override val contingentSettings: Flow<ContingentSettings> get() {
        val defaultValue = ContingentSettings()

        return getLoginInformationUseCase.safeReference {
            database.instance.getReference("users/${it.userId.id}/settings/contingents")
        }.flatMapWithDefault(defaultValue) {
            it.subscribeWithNonNullDefault(logger = logger, defaultValue = defaultValue)
        }
    }
}
