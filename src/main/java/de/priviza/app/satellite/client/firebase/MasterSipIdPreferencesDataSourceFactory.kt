/*
 * Fetches the MasterSipIdPreferencesDataSource from Koin when invoked, so code that needs the
 * stored preferences can hold a () -> MasterSipIdPreferencesDataSource and resolve it only on
 * first use.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class MasterSipIdPreferencesDataSourceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<MasterSipIdPreferencesDataSource> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): MasterSipIdPreferencesDataSource {
        // The lookup uses the scope attached to callbacks, so its result comes from whatever
        // definitions that component's scope can see, and Koin throws if none matches.
        return callbacks.getKoinScope().get(
            MasterSipIdPreferencesDataSource::class,
            qualifier,
            parameters
        )
    }
}
