/*
 * Resolves the RingtonePreferencesDataSource from Koin whenever invoke runs, so code can store a
 * () -> RingtonePreferencesDataSource and read the preferences source only at the point of use.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePreferencesDataSource

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class RingtonePreferencesDataSourceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<RingtonePreferencesDataSource> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): RingtonePreferencesDataSource {
        // Every invocation repeats the lookup in the scope of callbacks, and Koin throws if no
        // RingtonePreferencesDataSource definition matches the qualifier.
        return callbacks.getKoinScope().get(
            RingtonePreferencesDataSource::class,
            qualifier,
            parameters
        )
    }
}
