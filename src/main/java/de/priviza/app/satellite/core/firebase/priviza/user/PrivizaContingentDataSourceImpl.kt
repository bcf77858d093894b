/*
 * Supplies fixed, default-built contingent data: each property getter makes a new flow that emits
 * one default value and completes.
 */
package de.priviza.app.satellite.core.firebase.priviza.user

import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.model.Contingent
import de.priviza.app.satellite.core.domain.user.model.ContingentSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Reports default-constructed contingent values, as no priviza contingent is read here.
 */
class PrivizaContingentDataSourceImpl : ContingentDataSource {
    /**
     * Reading the property twice gives two separate flows, each with its own fresh Contingent.
     */
    override val contingentForCurrentMonth: Flow<Contingent> get() = flowOf(Contingent())
    override val contingentSettings: Flow<ContingentSettings> get() = flowOf(ContingentSettings())
}
