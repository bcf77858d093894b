/*
 * Supplies a BuildInformationProvider on demand by looking it up in Koin, so callers can hold a
 * plain () -> BuildInformationProvider and delay resolution until it is first needed.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.common.BuildInformationProvider

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class BuildInformationProviderFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<BuildInformationProvider> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): BuildInformationProvider {
        // The lookup is repeated on every call, using the Koin scope tied to callbacks.
        return callbacks.getKoinScope().get(
            BuildInformationProvider::class,
            qualifier,
            parameters
        )
    }
}
