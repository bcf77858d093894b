/*
 * Builds a VerifyCodeLetterClientImpl from two positional scope lookups.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.letterCodeVerification.VerifyCodeLetterClientImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Each get() takes its type from the parameter at the same position, so reordering the constructor
 * changes what resolves.
 */
private fun createVerifyCodeLetterClient(factory: Scope, parameters: ParametersHolder) =
        VerifyCodeLetterClientImpl(
                factory.get(),
                factory.get()
        )
