package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter

import lw.ComponentScopes

/**
 * Each invoke obtains CallerIdFormatter from the callbacks' scope, with qualifier and parameters
 * handed over unchanged.
 */
class CallerIdFormatterFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<CallerIdFormatter> {
    override operator fun invoke(): CallerIdFormatter {
        return ComponentScopes.scopeOf(callbacks).get(
            CallerIdFormatter::class,
            qualifier,
            parameters
        )
    }
}
