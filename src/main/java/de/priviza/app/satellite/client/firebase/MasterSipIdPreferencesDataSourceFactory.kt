package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource

import lw.ComponentScopes

/**
 * Provides MasterSipIdPreferencesDataSource lazily: the scope lookup happens only when invoked,
 * with a null qualifier or parameters passed as is.
 */
class MasterSipIdPreferencesDataSourceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<MasterSipIdPreferencesDataSource> {
    override operator fun invoke(): MasterSipIdPreferencesDataSource {
        return ComponentScopes.scopeOf(callbacks).get(
            MasterSipIdPreferencesDataSource::class,
            qualifier,
            parameters
        )
    }
}
