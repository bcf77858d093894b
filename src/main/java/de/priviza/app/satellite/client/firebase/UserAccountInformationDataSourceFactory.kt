/*
 * Resolves the UserAccountInformationDataSource from Koin when invoked, so a holder of this () ->
 * UserAccountInformationDataSource delays the lookup until the account data is actually needed.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class UserAccountInformationDataSourceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<UserAccountInformationDataSource> {
    /**
     * The opt-in is required because getKoinScope, used below, is marked with KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): UserAccountInformationDataSource {
        // The result comes from the Koin scope tied to callbacks, with the stored qualifier and
        // parameters applied, and Koin throws if nothing matches.
        return callbacks.getKoinScope().get(
            UserAccountInformationDataSource::class,
            qualifier,
            parameters
        )
    }
}
