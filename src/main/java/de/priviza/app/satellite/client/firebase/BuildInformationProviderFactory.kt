package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.common.BuildInformationProvider

import lw.ComponentScopes

/**
 * Looks up BuildInformationProvider on each invoke, passing qualifier and parameters straight
 * through, including when either is null.
 */
class BuildInformationProviderFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<BuildInformationProvider> {
    override operator fun invoke(): BuildInformationProvider {
        return ComponentScopes.scopeOf(callbacks).get(
            BuildInformationProvider::class,
            qualifier,
            parameters
        )
    }
}
