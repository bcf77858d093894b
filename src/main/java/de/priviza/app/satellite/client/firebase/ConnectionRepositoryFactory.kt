/*
 * Hands out the ConnectionRepository registered in Koin through a Function0, so the repository is
 * resolved at call time rather than when this object is created.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.telephony.system.ConnectionRepository

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class ConnectionRepositoryFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ConnectionRepository> {
    /**
     * Opting in is required because getKoinScope is marked with KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ConnectionRepository {
        // Resolution goes through the scope that belongs to callbacks, and a missing definition
        // makes Koin throw here.
        return callbacks.getKoinScope().get(
            ConnectionRepository::class,
            qualifier,
            parameters
        )
    }
}
