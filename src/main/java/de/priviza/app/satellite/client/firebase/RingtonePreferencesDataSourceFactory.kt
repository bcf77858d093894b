package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePreferencesDataSource

import lw.ComponentScopes

/**
 * Provides RingtonePreferencesDataSource from the callbacks' scope per invoke; a null qualifier or
 * parameters value is passed on as is.
 */
class RingtonePreferencesDataSourceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<RingtonePreferencesDataSource> {
    override operator fun invoke(): RingtonePreferencesDataSource {
        return ComponentScopes.scopeOf(callbacks).get(
            RingtonePreferencesDataSource::class,
            qualifier,
            parameters
        )
    }
}
