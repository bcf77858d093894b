/*
 * Looks up the diagnostic Journal in Koin each time it is invoked, giving callers a deferred () ->
 * Journal instead of a reference fixed at construction.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class JournalFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Journal> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Journal {
        // Whether repeated calls return the same Journal depends on how Koin defines it, since
        // this code only performs the lookup.
        return callbacks.getKoinScope().get(
            Journal::class,
            qualifier,
            parameters
        )
    }
}
