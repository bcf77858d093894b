package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase

import lw.ComponentScopes

/**
 * Supplies RegisterPushTokenUseCase on demand; the scope lookup runs again on every invoke rather
 * than once at construction.
 */
class RegisterPushTokenUseCaseFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<RegisterPushTokenUseCase> {
    override operator fun invoke(): RegisterPushTokenUseCase {
        return ComponentScopes.scopeOf(callbacks).get(
            RegisterPushTokenUseCase::class,
            qualifier,
            parameters
        )
    }
}
