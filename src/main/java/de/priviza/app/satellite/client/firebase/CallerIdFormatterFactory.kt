/*
 * Wraps a Koin lookup of CallerIdFormatter in a Function0, so the formatter is fetched only when
 * invoke runs and not when the factory is built.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class CallerIdFormatterFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<CallerIdFormatter> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): CallerIdFormatter {
        // A null qualifier selects the unqualified definition, and null parameters means nothing
        // is injected into its construction.
        return callbacks.getKoinScope().get(
            CallerIdFormatter::class,
            qualifier,
            parameters
        )
    }
}
