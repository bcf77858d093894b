package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource

import lw.ComponentScopes

/**
 * Resolves UserAccountInformationDataSource only when invoked; no result is kept, so repeated
 * calls go back to the scope.
 */
class UserAccountInformationDataSourceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<UserAccountInformationDataSource> {
    override operator fun invoke(): UserAccountInformationDataSource {
        return ComponentScopes.scopeOf(callbacks).get(
            UserAccountInformationDataSource::class,
            qualifier,
            parameters
        )
    }
}
