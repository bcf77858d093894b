/*
 * Supplies the RegisterPushTokenUseCase through a Koin lookup inside invoke, so this object serves
 * as a () -> RegisterPushTokenUseCase and the use case is resolved only when it is called.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class RegisterPushTokenUseCaseFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<RegisterPushTokenUseCase> {
    /**
     * getKoinScope is part of the internal Koin API, which is why the opt-in annotation is
     * required.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): RegisterPushTokenUseCase {
        // The qualifier and parameters given to the constructor are forwarded to Koin, and null
        // for either means the default definition with no parameters.
        return callbacks.getKoinScope().get(
            RegisterPushTokenUseCase::class,
            qualifier,
            parameters
        )
    }
}
