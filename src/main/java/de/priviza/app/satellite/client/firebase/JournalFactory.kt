package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal

import lw.ComponentScopes

/**
 * Looks up Journal when invoked, never at construction, passing qualifier and parameters through
 * unchanged.
 */
class JournalFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<Journal> {
    override operator fun invoke(): Journal {
        return ComponentScopes.scopeOf(callbacks).get(
            Journal::class,
            qualifier,
            parameters
        )
    }
}
