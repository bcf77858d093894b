package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.telephony.system.TelecomManagerCommands

import lw.ComponentScopes

/**
 * Resolves TelecomManagerCommands from the callbacks' scope on every invoke; nothing is cached, so
 * each call repeats the lookup.
 */
class TelecomManagerCommandsFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<TelecomManagerCommands> {
    override operator fun invoke(): TelecomManagerCommands {
        return ComponentScopes.scopeOf(callbacks).get(
            TelecomManagerCommands::class,
            qualifier,
            parameters
        )
    }
}
